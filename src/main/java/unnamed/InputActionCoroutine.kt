/*
 * Holds one text value and runs service actions with it: switching language, processing text,
 * committing input and checking auto-capitalization. Each method is suspending and works on the
 * service's shared input state, output bridge and suggestion pipeline. The first three catch their
 * exceptions, and only the language switch reports them.
 */
package unnamed

import com.milaro.keyboard.UrikInputMethodService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InputActionCoroutine(private val service: UrikInputMethodService, private val text: String) {
    suspend fun switchLanguage() {
        try {
            service.commitComposition()
            val keyboardViewModel = service.viewModel
            val keyboardState = keyboardViewModel.keyboardStateMutable
            // Resets the keyboard to letters mode before the language changes; the remaining copy
            // arguments are passed as they stand.
            keyboardState.value = KeyboardState.copy(keyboardState.value, KeyboardMode.LETTERS, false, false, false, false, null, 60)
            // The same text serves as the language code here and is parsed as a locale tag on the
            // next line.
            service.languageManager.setLanguage(text)
            service.setLocale(LocaleTag.parse(text))
        } catch (e: Exception) {
            ErrorReporter.report(tag = "UrikInputMethodService", priority = ErrorPriority.HIGH, throwable = e, context = mapOf("operation" to "handleLanguageSwitch"))
        }
    }

    suspend fun processText() {
        try {
            service.textInputProcessor.process(text, null)

            // afterTextInput runs on the main dispatcher only after process returns without
            // throwing.
            withContext(Dispatchers.Main) {
                service.afterTextInput(text)
            }
        } catch (e: Exception) {
            // failures while processing text are ignored
        }
    }

    suspend fun commitInput() {
        try {
            if (service.inputState.composingWord.length > 0) {
                val before = service.outputBridge.getTextBeforeCursor(1)
                val after = service.outputBridge.getTextAfterCursor(1)

                // The composition is committed only when a word is composing and no character sits
                // on either side of the cursor.
                if (before.isEmpty() && after.isEmpty()) {
                    service.commitComposition()
                }
            }

            if (!service.inputState.isSuggestionsDisabled() && service.inputState.composingWord.length > 0) {
                service.suggestionPipeline.run()
            }
        } catch (e: Exception) {
            // Any failure above returns early, so the text is never committed in that case.
            return
        }

        try {
            service.outputBridge.commitText(text)
        } catch (e: Exception) {
            // commit failures are ignored
        }
    }

    suspend fun checkCapitalization() {
        if (!service.inputState.isSuggestionsDisabled()) {
            val activeJob = service.inputState.activeJob
            // With an active job the pipeline runs against it; otherwise it runs plainly, both on
            // the main dispatcher.
            if (activeJob != null) {
                withContext(Dispatchers.Main) {
                    service.suggestionPipeline.runSuspending(activeJob, text, service::checkAutoCapitalization)
                }
            } else {
                withContext(Dispatchers.Main) {
                    service.suggestionPipeline.run(text, service::checkAutoCapitalization)
                }
            }
        }
    }
}
