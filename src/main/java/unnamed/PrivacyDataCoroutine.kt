package unnamed

import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel
import kotlinx.coroutines.CoroutineScope

/** Clears learned words and reports the outcome as an event. */
fun PrivacyDataViewModel.clearLearnedWordsTask(): suspend CoroutineScope.() -> Unit = {
    dataRepository.clearLearnedWords()
        .onSuccess { events.emit(LearnedWordsCleared) }
        .onFailure { events.emit(ClearLearnedWordsFailed) }
}

/** Resets all settings and reports the outcome as an event. */
fun PrivacyDataViewModel.resetSettingsTask(): suspend CoroutineScope.() -> Unit = {
    dataRepository.resetSettings()
        .onSuccess { events.emit(SettingsReset) }
        .onFailure { events.emit(ResetSettingsFailed) }
}
