package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Switches the typing language from a language chooser: each language button calls
 * languageSelected (ClickHandler kind 5), which makes that language the active one.
 */
class MultiLingualHelper(
    @JvmField val languageManager: LanguageStateHolder,
    @JvmField val scope: CoroutineScope,
) {
    @JvmField val languageSelected: (String) -> Unit = { language ->
        scope.launch { languageManager.setLanguage(language) }
    }

    /** Makes button select language when tapped. */
    fun bind(button: View, language: String) {
        button.setOnClickListener(ClickHandler(this, 5, language))
    }
}
