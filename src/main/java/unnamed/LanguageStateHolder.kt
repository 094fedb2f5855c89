package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class LanguageStateHolder(
	private val settingsRepository: SettingsRepository
) {
	/**
	 * SupervisorJob keeps one failed child from cancelling the other work in this scope.
	 */
	private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

	/**
	 * Every language flow starts as English until settings are read.
	 */
	private val _language = MutableStateFlow("en")
	val language = _language.asStateFlow()

	private val _inputLanguage = MutableStateFlow("en")
	val inputLanguage = _inputLanguage.asStateFlow()

	private val _selectedLanguages = MutableStateFlow(listOf("en"))
	val selectedLanguages = _selectedLanguages.asStateFlow()

	private val _enabled = MutableStateFlow(true)

	private val _enabledLanguages = MutableStateFlow(listOf("en"))
	val enabledLanguages = _enabledLanguages.asStateFlow()

	private val _availableLanguages = MutableStateFlow(emptyList<String>())
	val availableLanguages = _availableLanguages.asStateFlow()

	/**
	 * The lookup runs on the IO dispatcher, so callers may suspend from the main thread.
	 */
	suspend fun getCurrentLanguage(): Result<String> {
		return withContext(Dispatchers.IO, ThemeLauncher(this, null, 6))
	}

	suspend fun setLanguage(language: String): Result<Unit> {
		return withContext(Dispatchers.IO, SuggestionJob(this, language, null, 17))
	}
}
