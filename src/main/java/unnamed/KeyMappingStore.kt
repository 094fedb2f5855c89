package unnamed

import com.milaro.keyboard.data.database.CustomKeyMapping
import com.milaro.keyboard.data.database.CustomKeyMappingDao
import kotlinx.coroutines.flow.Flow
import java.util.Locale

/**
 * The symbols the user put on keys (layout mapper), kept in the custom_key_mappings table. Keys are
 * stored lower-cased; every change is returned as a Result, never thrown.
 */
class KeyMappingStore(
    private val dao: CustomKeyMappingDao,
) {
    /** Every mapping, emitted again on each change of the table. */
    @JvmField val layouts: Flow<List<CustomKeyMapping>> = dao.getAllMappings()

    /** Puts symbol on baseKey, replacing an earlier mapping of that key; a blank symbol is refused. */
    suspend fun save(baseKey: String, symbol: String): Result<Unit> =
        runCatching {
            require(baseKey.isNotBlank()) { "Blank key" }
            require(symbol.isNotBlank()) { "Blank symbol" }
            dao.insertMapping(CustomKeyMapping(baseKey.lowercase(Locale.ROOT), symbol))
        }

    /** Removes the mapping of baseKey; the result holds the number of rows removed. */
    suspend fun remove(baseKey: String): Result<Int> =
        runCatching { dao.deleteMapping(baseKey.lowercase(Locale.ROOT)) }

    /** Removes every mapping; the result holds the number of rows removed. */
    suspend fun clearAll(): Result<Int> = runCatching { dao.deleteAllMappings() }
}
