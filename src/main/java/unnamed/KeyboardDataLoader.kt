package unnamed

import android.content.Context
import android.net.Uri
import com.milaro.keyboard.data.database.KeyboardDatabase
import com.milaro.keyboard.data.database.LearnedWordDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class KeyboardDataLoader(
    private val context: Context,
    private val database: KeyboardDatabase,
    private val learnedWordDao: LearnedWordDao,
    private val prefs: CacheFactory,
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val json =
        Json {
            ignoreUnknownKeys = true
            prettyPrint = true
        }

    /**
     * Reads the whole document as text on the IO dispatcher; a null stream from the resolver and
     * any read error both end up as a failed Result, never a thrown exception.
     */
    suspend fun loadUri(uri: Uri): Result<String> =
        withContext(dispatcher) {
            runCatching {
                context.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() }
                    ?: throw IllegalStateException("Unable to open input stream")
            }
        }

    /**
     * Same read as loadUri, then parses the text; malformed JSON also becomes a failed Result, and
     * unknown keys are ignored only when decoding into types.
     */
    suspend fun reloadUri(uri: Uri): Result<JsonElement> =
        withContext(dispatcher) {
            runCatching {
                val text =
                    context.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() }
                        ?: throw IllegalStateException("Unable to open input stream")
                json.parseToJsonElement(text)
            }
        }
}
