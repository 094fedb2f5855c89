package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LanguageStateHolder(
	val settingsRepository: SettingsRepository
) {
	/**
	 * SupervisorJob keeps one failed child from cancelling the other work in this scope.
	 */
	val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

	/**
	 * Every language flow starts as English until settings are read. _language is the language
	 * typed now (the layout language of the settings), _inputLanguage the primary language,
	 * _selectedLanguages the active languages, _enabled whether the dictionaries of all active
	 * languages are used together, and _enabledLanguages the languages whose dictionaries are used.
	 */
	internal val _language = MutableStateFlow("en")
	val language = _language.asStateFlow()

	internal val _inputLanguage = MutableStateFlow("en")
	val inputLanguage = _inputLanguage.asStateFlow()

	internal val _selectedLanguages = MutableStateFlow(listOf("en"))
	val selectedLanguages = _selectedLanguages.asStateFlow()

	internal val _enabled = MutableStateFlow(true)

	internal val _enabledLanguages = MutableStateFlow(listOf("en"))
	val enabledLanguages = _enabledLanguages.asStateFlow()

	private val _availableLanguages = MutableStateFlow(emptyList<String>())
	val availableLanguages = _availableLanguages.asStateFlow()

	/** The language typed now; the language key and setLanguage change it. */
	val currentLanguage: StateFlow<String> get() = language
	val activeLanguage: StateFlow<String> get() = language
	val localeFlow: Flow<String> get() = language
	val primaryLanguage: StateFlow<String> get() = inputLanguage
	val activeLanguages: StateFlow<List<String>> get() = selectedLanguages
	/** The languages whose dictionaries are in use. */
	val languageSettings: StateFlow<List<String>> get() = enabledLanguages

	init {
		// Reads the language settings once, then follows them (BackgroundJob kind 6).
		scope.launch(block = BackgroundJob(this, null, 6) as suspend CoroutineScope.() -> Unit)
	}

	/**
	 * The lookup runs on the IO dispatcher, so callers may suspend from the main thread.
	 */
	suspend fun getCurrentLanguage(): Result<String> {
		return withContext(Dispatchers.IO, ThemeLauncher(this, null, 6)) as Result<String>
	}

	suspend fun setLanguage(language: String): Result<Unit> {
		return withContext(Dispatchers.IO, BackgroundWorkCoroutine(17, this, language)) as Result<Unit>
	}
}
