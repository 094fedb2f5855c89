/*
 * Persists the keyboard's settings in a Preferences DataStore and publishes them as a stream of
 * SettingsState objects. Every setter below runs one store.edit that writes a single key from
 * SettingsKeys and returns the outcome as a Result, so a failed write reaches the caller as a
 * value rather than a thrown exception. settingsFlow maps each snapshot the store emits through
 * SettingsState.fromPreferences, so any write made through this class shows up as a new state for
 * active collectors. clearLearnedWords works outside the store: it empties the learned-word table
 * in a Room transaction and then clears the database holder and every cache the cache factory
 * keeps. resolveLanguages cleans up a requested language list before writing three language keys
 * together.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.room.withTransaction
import com.milaro.keyboard.data.database.KeyboardDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The app's settings store (file datastore/settings.preferences_pb). A file that cannot be parsed
 * is replaced by an empty one, so every setting then reads back as its default.
 */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "settings",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)

/**
 * The DataStore key of every setting; SettingsState.fromPreferences reads each setting under the
 * same key its setter writes. Enum settings are stored by constant name, the active languages as
 * one comma-joined string in their order.
 */
object SettingsKeys {
    // The string given to each key factory is the name stored on disk, so renaming one leaves any
    // value already saved under the old name unread.
    @JvmField val SPELL_CHECK_ENABLED = booleanPreferencesKey("spell_check_enabled")
    @JvmField val SHOW_SUGGESTIONS = booleanPreferencesKey("show_suggestions")
    // Int key; the value is stored exactly as setSuggestionCount receives it, with no range check
    // on the write side.
    @JvmField val SUGGESTION_COUNT = intPreferencesKey("suggestion_count")
    @JvmField val LEARN_NEW_WORDS = booleanPreferencesKey("learn_new_words")
    @JvmField val CLIPBOARD_ENABLED = booleanPreferencesKey("clipboard_enabled")
    @JvmField val CLIPBOARD_CONSENT_SHOWN = booleanPreferencesKey("clipboard_consent_shown")
    // Written only by resolveLanguages in this class, as at most three codes joined with commas,
    // for example "fr,de,es".
    @JvmField val ACTIVE_LANGUAGES = stringPreferencesKey("active_languages")
    @JvmField val PRIMARY_LANGUAGE = stringPreferencesKey("primary_language")
    @JvmField val PRIMARY_LAYOUT_LANGUAGE = stringPreferencesKey("primary_layout_language")
    @JvmField val HAPTIC_FEEDBACK = booleanPreferencesKey("haptic_feedback")
    @JvmField val VIBRATION_STRENGTH = intPreferencesKey("vibration_strength")
    @JvmField val DOUBLE_SPACE_PERIOD = booleanPreferencesKey("double_space_period")
    @JvmField val AUTO_CAPITALIZATION = booleanPreferencesKey("auto_capitalization")
    @JvmField val SWIPE_ENABLED = booleanPreferencesKey("swipe_enabled")
    @JvmField val SPACEBAR_CURSOR_CONTROL = booleanPreferencesKey("spacebar_cursor_control")
    @JvmField val BACKSPACE_SWIPE_DELETE = booleanPreferencesKey("backspace_swipe_delete")
    @JvmField val LONG_PRESS_PUNCTUATION_MODE = stringPreferencesKey("long_press_punctuation_mode")
    // Like the other enum-valued string keys, this holds a constant's name, so renaming a constant
    // makes previously stored values stop matching any constant.
    @JvmField val LONG_PRESS_DURATION = stringPreferencesKey("long_press_duration")
    @JvmField val SHOW_NUMBER_ROW = booleanPreferencesKey("show_number_row")
    @JvmField val SPACE_BAR_SIZE = stringPreferencesKey("space_bar_size")
    @JvmField val KEY_SIZE = stringPreferencesKey("key_size")
    @JvmField val KEY_LABEL_SIZE = stringPreferencesKey("key_label_size")
    @JvmField val CURSOR_SPEED = stringPreferencesKey("cursor_speed")
    @JvmField val KEYBOARD_THEME = stringPreferencesKey("keyboard_theme")
    // A string set, so order is not kept; setFavoriteThemes replaces the whole set on each write.
    @JvmField val FAVORITE_THEMES = stringSetPreferencesKey("favorite_themes")
    @JvmField val ALTERNATIVE_KEYBOARD_LAYOUT = stringPreferencesKey("alternative_keyboard_layout")
    @JvmField val ADAPTIVE_KEYBOARD_MODES = booleanPreferencesKey("adaptive_keyboard_modes")
    // The only key this class ever removes outright; see setKeyboardDisplayMode.
    @JvmField val KEYBOARD_DISPLAY_MODE = stringPreferencesKey("keyboard_display_mode")
    @JvmField val ONE_HANDED_MODE = booleanPreferencesKey("one_handed_mode")
    @JvmField val SHOW_LANGUAGE_SWITCH_KEY = booleanPreferencesKey("show_language_switch_key")
    @JvmField val MERGED_DICTIONARIES = booleanPreferencesKey("merged_dictionaries")
    @JvmField val PAUSE_ON_MISSPELLED = booleanPreferencesKey("pause_on_misspelled")
    @JvmField val AUTOCORRECTION_ENABLED = booleanPreferencesKey("autocorrection_enabled")
    @JvmField val SHOW_NUMBER_HINTS = booleanPreferencesKey("show_number_hints")
    @JvmField val RESET_TO_LETTERS = booleanPreferencesKey("reset_to_letters")
    @JvmField val KEY_PRESS_HIGHLIGHT = booleanPreferencesKey("key_press_highlight")
}

/**
 * Repository for accessing and managing application settings.
 * Provides reactive access to user preferences via DataStore.
 */
class SettingsRepository @JvmOverloads constructor(
    context: Context,
    val database: KeyboardDatabase,
    val cacheFactory: CacheFactory,
    val databaseHolder: DatabaseHolder,
    // The app's own store unless another one is given (tests pass a store on a file of their own).
    val store: DataStore<Preferences> = context.settingsDataStore,
) {

    /**
     * A read failure upstream is reported and replaces the stream with one default settings object
     * (SettingsCoroutine's loadSettings) and then ends it, so later changes to the store are not
     * delivered through this flow.
     */
    @JvmField
    val settingsFlow: Flow<SettingsState> =
        store.data
            .map { preferences -> SettingsState.fromPreferences(preferences) }
            .catch { with(SettingsCoroutine.SettingsRepository) { loadSettings(it) } }

    /**
     * The steps run in order: the learned-word table is emptied first, and only after that
     * transaction returns are the holder and the in-memory caches cleared. If the transaction
     * throws, nothing in memory is touched. If a later clear throws, the table is already empty
     * but the method still returns a failure, so a retry repeats clearAll on an empty table.
     */
    suspend fun clearLearnedWords(): Result<Unit> =
        try {
            // withTransaction runs clearAll inside a single Room transaction and suspends until it
            // finishes.
            database.withTransaction {
                database.learnedWordDao().clearAll()
            }
            databaseHolder.clear()
            // Clears every cache in both of the factory's maps, not only those tied to learned
            // words.
            cacheFactory
                .caches
                .values
                .forEach { it.clear() }
            cacheFactory.cacheMaps.values.forEach { it.clear() }

            Result.success(Unit)
        } catch (e: Exception) {
            // Logged at CRITICAL, above the HIGH used by resetToDefaults; none of the single-key
            // setters log their failures.
            ErrorReporter.logError(
                "SettingsRepository",
                ErrorPriority.CRITICAL,
                e,
                mapOf("operation" to "clearLearnedWords"),
            )
            Result.failure(e)
        }

    /**
     * Removes every key in one edit, so afterwards each setting reads back as absent and
     * settingsFlow emits a state built from empty preferences. Learned words and caches are not
     * touched; clearLearnedWords handles those.
     */
    suspend fun resetToDefaults(): Result<Unit> =
        try {
            store.edit { preferences -> preferences.clear() }
            Result.success(Unit)
        } catch (e: Exception) {
            ErrorReporter.logError("SettingsRepository", ErrorPriority.HIGH, e, mapOf("operation" to "resetToDefaults"))
            Result.failure(e)
        }

    /**
     * Works as filter, then distinct, then take(3), and that order matters. For example, with
     * ["fr","xx","fr","de","es","it"], where xx is not in SUPPORTED_LANGUAGES, the result is
     * [fr,de,es]. Taking three before dropping duplicates and unsupported codes would leave only
     * [fr,de].
     */
    suspend fun resolveLanguages(
        requested: ArrayList<String>,
        requestedPrimary: String,
    ): Result<Unit> =
        try {
            // Keeps at most three supported languages and falls back to English.
            var kept =
                requested.filter { it in SettingsState.SUPPORTED_LANGUAGES }.distinct().take(3)

            // Reached when the request is empty or none of its codes is supported; the list then
            // becomes ["en"] and "en" also becomes the primary language.
            if (kept.isEmpty()) {
                kept = listOf("en")
            }

            // A requested primary that was filtered out or cut by take(3) falls back to the first
            // kept code; in the example above, "it" becomes "fr".
            val primary = if (requestedPrimary in kept) requestedPrimary else kept.first()
            val locale = if (primary in kept) primary else kept.first()

            // All three keys are written in one edit, so a reader never sees a new active list
            // paired with an old primary language.
            store.edit { preferences ->
                preferences[SettingsKeys.ACTIVE_LANGUAGES] = kept.joinToString(",")
                preferences[SettingsKeys.PRIMARY_LANGUAGE] = primary
                preferences[SettingsKeys.PRIMARY_LAYOUT_LANGUAGE] = locale
            }

            Result.success(Unit)
        } catch (e: Exception) {
            // Returns the failure without logging, unlike resetToDefaults and clearLearnedWords.
            Result.failure(e)
        }

    /**
     * Each boolean setter follows the same pattern: one edit writing one key, with any exception
     * from the edit, including a failed disk write, returned as Result.failure.
     */
    suspend fun setSpellCheckEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SPELL_CHECK_ENABLED] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSuggestionsEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SHOW_SUGGESTIONS] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setWordLearningEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.LEARN_NEW_WORDS] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Writes only CLIPBOARD_ENABLED; no other key is changed.
     */
    suspend fun updatePrivacyData(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.CLIPBOARD_ENABLED] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Stores whatever value it is given, so the flag can be set back to false as well as to true.
     */
    suspend fun setClipboardConsentShown(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.CLIPBOARD_CONSENT_SHOWN] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setHapticFeedbackEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.HAPTIC_FEEDBACK] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setDoubleSpacePeriodEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.DOUBLE_SPACE_PERIOD] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setAutoCapitalizationEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.AUTO_CAPITALIZATION] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSwipeEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SWIPE_ENABLED] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSpacebarCursorEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SPACEBAR_CURSOR_CONTROL] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setBackspaceSwipeEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.BACKSPACE_SWIPE_DELETE] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Writes only SHOW_NUMBER_ROW.
     */
    suspend fun updateNumberRow(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SHOW_NUMBER_ROW] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setAdaptiveKeyboardModesEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.ADAPTIVE_KEYBOARD_MODES] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setOneHandedModeEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.ONE_HANDED_MODE] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setShowLanguageSwitchKey(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SHOW_LANGUAGE_SWITCH_KEY] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Writes only the MERGED_DICTIONARIES flag; the active languages and the primary language are
     * left unchanged.
     */
    suspend fun updateLanguages(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.MERGED_DICTIONARIES] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setPauseOnMisspelledEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.PAUSE_ON_MISSPELLED] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setAutocorrectionEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.AUTOCORRECTION_ENABLED] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Writes only SHOW_NUMBER_HINTS.
     */
    suspend fun updateHints(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SHOW_NUMBER_HINTS] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setResetToLettersEnabled(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.RESET_TO_LETTERS] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Writes only the KEY_PRESS_HIGHLIGHT flag; no other appearance key is changed.
     */
    suspend fun updateAppearance(enabled: Boolean): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.KEY_PRESS_HIGHLIGHT] = enabled }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Zero or negative counts are written unchanged; any limits have to be applied by the caller
     * or by the reading side.
     */
    suspend fun setSuggestionCount(value: Int): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.SUGGESTION_COUNT] = value }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Stored unchanged, with no clamping in this method.
     */
    suspend fun setVibrationStrength(value: Int): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.VIBRATION_STRENGTH] = value }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * The theme string is not checked against any list here; whatever the caller passes becomes
     * the stored theme.
     */
    suspend fun setKeyboardTheme(value: String): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.KEYBOARD_THEME] = value }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Switches the layout language; a language that is not active is replaced by the first active
     * one (LanguagePreferenceUpdater does the edit).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun setPrimaryLayoutLanguage(value: String): Result<Unit> =
        try {
            // The updater is itself the edit transform, so checking the value against the active
            // languages and writing it happen inside the same edit, with no chance of the active
            // list changing in between.
            store.edit(LanguagePreferenceUpdater(value, 1, null) as suspend (MutablePreferences) -> Unit)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setAlternativeKeyboardLayout(value: AlternativeLayout): Result<Unit> =
        try {
            // Stores the enum constant's name; fromPreferences has to map that name back to a
            // constant.
            store.edit { preferences -> preferences[SettingsKeys.ALTERNATIVE_KEYBOARD_LAYOUT] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setCursorSpeed(value: KeyboardSize): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.CURSOR_SPEED] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setFavoriteThemes(value: Set<String>): Result<Unit> =
        try {
            // Overwrites the previous set, so adding one favourite means passing the full set. An
            // empty set is stored as an empty set, not as a removed key.
            store.edit { preferences -> preferences[SettingsKeys.FAVORITE_THEMES] = value }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setKeyLabelSize(value: KeyLabelSize): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.KEY_LABEL_SIZE] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setKeySize(value: KeySizeSetting): Result<Unit> =
        try {
            store.edit { preferences -> preferences[SettingsKeys.KEY_SIZE] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * A null mode removes the key, so the display mode reads back as null (chosen automatically).
     */
    suspend fun setKeyboardDisplayMode(value: KeyboardDisplayModeSetting?): Result<Unit> =
        try {
            // Removing the key, rather than writing some placeholder name, is what lets the mode
            // read back as null.
            store.edit { preferences ->
                if (value == null) {
                    preferences.remove(SettingsKeys.KEYBOARD_DISPLAY_MODE)
                } else {
                    preferences[SettingsKeys.KEYBOARD_DISPLAY_MODE] = value.name
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setLongPressDuration(value: LongPressDuration): Result<Unit> =
        try {
            // Stored by constant name, like the other enum-valued settings.
            store.edit { preferences -> preferences[SettingsKeys.LONG_PRESS_DURATION] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setLongPressPunctuationMode(value: PunctuationMode): Result<Unit> =
        try {
            // Stored by constant name under LONG_PRESS_PUNCTUATION_MODE.
            store.edit { preferences -> preferences[SettingsKeys.LONG_PRESS_PUNCTUATION_MODE] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun setSpaceBarSize(value: SpaceBarSize): Result<Unit> =
        try {
            // Stored by constant name; like every setter here, it changes only this one key.
            store.edit { preferences -> preferences[SettingsKeys.SPACE_BAR_SIZE] = value.name }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
