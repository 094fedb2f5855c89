package unnamed

import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel
import kotlinx.coroutines.CoroutineScope

/** Clears learned words and reports the outcome as an event. */
fun PrivacyDataViewModel.clearLearnedWordsTask(): suspend CoroutineScope.() -> Unit = {
    preferences.clearLearnedWords()
        .onSuccess { scope.emit(LearnedWordsCleared) }
        .onFailure { scope.emit(ClearLearnedWords) }
}

/** Resets all settings and reports the outcome as an event. */
fun PrivacyDataViewModel.resetSettingsTask(): suspend CoroutineScope.() -> Unit = {
    preferences.resetToDefaults()
        .onSuccess { scope.emit(SettingsReset) }
        .onFailure { scope.emit(ResetToDefaults) }
}
