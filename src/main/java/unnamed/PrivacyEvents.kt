package unnamed

/*
 * Events of the privacy & data screen and of the learned-words screen (KeyboardViewBuilder.showError
 * turns each into a toast), and the results the dictionary backup returns.
 */

/** Clearing the learned words failed. */
data object ClearLearnedWords : SettingEvent

/** Exporting the learned dictionary failed. */
data object ClearEvent : SettingEvent

/** Importing a dictionary file failed. */
data object DictionaryImport : SettingEvent

/** Deleting one learned word failed. */
data object DeleteWord : SettingEvent

/** Deleting all learned words failed. */
data object DeleteAllWords : SettingEvent

/** The learned words were cleared. */
data object LearnedWordsCleared : SettingEvent

/** Every setting was reset to its default. */
data object SettingsReset : SettingEvent

/** One learned word was deleted. */
data object WordDeleted : SettingEvent

/** All learned words were deleted from the learned-words screen. */
data object AllWordsDeleted : SettingEvent

/** A dictionary file was imported: how many entries were taken and how many were skipped. */
data class DictionaryImported(
    @JvmField val importedCount: Int,
    @JvmField val skippedCount: Int,
) : SettingEvent

/** What a dictionary import did: entries imported, entries skipped, entries in the file. */
data class ImportSummary(
    @JvmField val importedCount: Int,
    @JvmField val skippedCount: Int,
    @JvmField val totalCount: Int,
)

/** What a dictionary export wrote: the number of words and their languages. */
data class ExportSummary(
    @JvmField val wordCount: Int,
    @JvmField val languages: List<*>,
)
