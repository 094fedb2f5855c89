package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.room.withTransaction
import com.milaro.keyboard.data.database.KeyboardDatabase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.util.LinkedHashSet

/**
 * Repository for accessing and managing application settings.
 * Provides reactive access to user preferences via DataStore.
 */
class SettingsRepository(
    context: Context,
    val database: KeyboardDatabase,
    val cacheFactory: CacheFactory,
    val databaseHolder: DatabaseHolder,
) {
    val store = context.settingsDataStore

    /**
     * A read failure upstream replaces the stream with one default settings object and then ends
     * it, so later changes to the store are not delivered through this flow.
     */
    val _flow =
        store.data
            .map { preferences -> KeyboardSettings.fromPreferences(preferences) }
            .catch { emit(KeyboardSettings()) }

    /**
     * Clears learned words from storage and memory. Any exception is logged at critical level and
     * returned as a failure instead of being thrown; an exception thrown after the transaction
     * leaves the rows already deleted.
     */
    suspend fun clearLearnedWords(): Result<Unit> =
        try {
            // The learned-word rows are removed inside one transaction before any in-memory state
            // is cleared, so a database failure leaves the caches untouched.
            database.withTransaction {
                database.learnedWordDao().clearAll()
            }
            // The in-memory holder and every cache are cleared after the rows, so nothing still
            // serves words that the table no longer holds.
            databaseHolder.clear()
            // Every cache registered with the factory is cleared, not only those tied to learned
            // words.
            cacheFactory
                .caches
                .values
                .forEach(GenericCache<*, *>::clear)

            Result.success(Unit)
        } catch (e: Exception) {
            AppLog.logError(
                "SettingsRepository",
                LogLevel.CRITICAL,
                e,
                mapOf("operation" to "clearLearnedWords"),
            )
            Result.failure(e)
        }

    /**
     * Failures are logged and returned as a failed Result rather than thrown.
     */
    suspend fun resetToDefaults(): Result<Unit> =
        try {
            // Removing every key makes each setting read back as the default that fromPreferences
            // supplies for a missing entry. Learned words in the database are not touched.
            store.edit { preferences -> preferences.clear() }
            Result.success(Unit)
        } catch (e: Exception) {
            AppLog.logError("SettingsRepository", LogLevel.HIGH, e, mapOf("operation" to "resetToDefaults"))
            Result.failure(e)
        }

    /**
     * Writes the active languages, the primary and the active language together. Failures are
     * returned as a failed Result without being logged.
     */
    suspend fun resolveLanguages(
        stuff: ArrayList<String>,
        stuff2: String,
    ): Result<Unit> =
        try {
            // Keeps at most three supported languages and falls back to English.
            var a =
                stuff.filter { it in AppSettings.SUPPORTED_LANGUAGES }.distinct().take(3)

            // An input with no supported entries, including an empty list, still stores one
            // language, so the active set is never written empty.
            if (a.isEmpty()) {
                a = listOf("en")
            }

            // The primary comes from the filtered list, so a requested primary that was
            // unsupported, duplicated past the third slot or absent falls back to the first kept
            // language. Example: ["fr","en"] with "de" gives primary "fr".
            val primary = if (stuff2 in a) stuff2 else a.first()
            // Because primary is always taken from the list above, this check always passes and
            // the active language equals the primary.
            val locale = if (primary in a) primary else a.first()

            // All three keys go into a single edit, so readers of the store never see a new active
            // set paired with an old primary.
            store.edit { preferences ->
                preferences[SettingsKeys.ACTIVE_LANGUAGES] = a.toSet()
                preferences[SettingsKeys.PRIMARY_LANGUAGE] = primary
                preferences[SettingsKeys.ACTIVE_LANGUAGE] = locale
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Each setter below writes one key in its own edit and returns a failed Result instead of
     * throwing; none of them log the error.
     */
    suspend fun setFlag0(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_0] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag1(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_1] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag2(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_2] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag3(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_3] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag4(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_4] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag5(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_5] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag6(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_6] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag7(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_7] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag8(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_8] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag9(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_9] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag10(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_10] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag11(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_11] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag12(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_12] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag13(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_13] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag14(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_14] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag15(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_15] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag16(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_16] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag17(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_17] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag18(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_18] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag19(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_19] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFlag20(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.FLAG_20] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * The value is stored as given, with no range check.
     */
    suspend fun setIntA(value: Int): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.INT_A] = value }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setIntB(value: Int): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.INT_B] = value }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setStringA(value: String): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.STRING_A] = value }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setStringB(value: String): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.STRING_B] = value }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Only the enum constant's name is stored, so renaming a constant leaves earlier saved values
     * under the old name.
     */
    suspend fun setSettingFromFlag(value: SettingsState): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SETTING_14] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSetting15(value: Setting15Option): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SETTING_15] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * The caller's set is stored as a set of strings, so its insertion order should not be relied
     * on after reading back.
     */
    suspend fun setSetting16(value: LinkedHashSet<String>): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SETTING_16] = value }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSetting17(value: Setting17Option): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SETTING_17] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSetting18(value: Setting18Option): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SETTING_18] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSetting19(value: Setting19Option): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SETTING_19] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSetting20(value: Setting20Option): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SETTING_20] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSetting21(value: Setting21Option): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SETTING_21] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSetting22(value: Setting22Option): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SETTING_22] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
