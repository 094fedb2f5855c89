package unnamed

import com.milaro.keyboard.settings.typingbehavior.TypingBehaviorViewModel
import com.milaro.keyboard.settings.theme.ThemePickerActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import dagger.hilt.internal.GeneratedComponentManager
import android.graphics.PointF
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A suspend block that one screen launches, picked by [kind]. Written here: the typing-behaviour
 * screen's choice settings, launched by PreferenceChangeListener on a TypingBehaviorViewModel with
 * the chosen constant: 25 long-press duration, 26 long-press punctuation mode, 27 cursor speed.
 * When the write fails the view model emits the matching event so the screen shows the stored
 * value again. Kind 23 fills the theme picker's list. Kind 12 deletes all learned words. Kind 19 is the swipe candidate lookup
 * (SwipeInference.prepare with the languages and the key centres). The continuation argument is not used.
 */
class QueryTask(
    private val target: Any?,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /** Third value of the swipe lookup (kind 19): the key centres of the layout. */
    private var extra: Any? = null

    /**
     * Kind 19 needs this constructor, because extra carries the key centres its branch casts to a
     * map.
     */
    constructor(target: Any?, value: Any?, extra: Any?, completion: Continuation<*>?, kind: Int) : this(target, value, completion, kind) {
        this.extra = extra
    }

    /**
     * Kinds 25 to 27 share one block. Any kind not listed throws, so a new kind needs its own
     * branch here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            25, 26, 27 -> updateTypingChoice(target as TypingBehaviorViewModel)
            // The casts are unchecked. value must be the language list and extra the key-centre
            // map; a null extra makes the cast throw.
            @Suppress("UNCHECKED_CAST")
            19 -> (target as SwipeInference).prepare(value as List<String>, extra as Map<Char, PointF>)
            23 -> showThemes(target as ThemePickerActivity, value as RecyclerView)
            12 -> deleteAllLearnedWords(target as com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel)
            else -> throw IllegalArgumentException("QueryTask kind $kind has no block here")
        }
    }

    /** Learned-words screen (kind 12): deletes every learned word, then reads the list again. */
    private suspend fun deleteAllLearnedWords(model: com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel) {
        // runCatching turns a failing clearAll into the DeleteAllWords event instead of a throw.
        // The list is read again only after a successful delete.
        runCatching { UserDataClearer(model.repository).clearAll() }
            .onSuccess {
                model.scope.emit(AllWordsDeleted)
                model.loadWords()
            }
            .onFailure { model.scope.emit(DeleteAllWords) }
    }

    /**
     * Theme picker list (kind 23): every theme of the catalogue, the current one marked; a row tap
     * selects its theme, the heart adds or removes it from the favourites.
     */
    private suspend fun showThemes(activity: ThemePickerActivity, list: RecyclerView) {
        val controller = activity.themePreferences
        val current = (activity.themeRepository.themeState.value as KeyboardTheme).id
        // With no selected id stored, the row of the theme in use is the one marked.
        val selected = controller.selectedThemeId.value ?: current
        // Wraps a suspend action as a row callback. Each tap launches it in the activity's
        // lifecycle scope, so it ends with the activity.
        val launchWith = { block: suspend (KeyboardTheme) -> Unit ->
            object : ThemeCallback {
                override fun invoke(theme: Any?): Any? {
                    activity.lifecycleScope.launch { block(theme as KeyboardTheme) }
                    return Unit
                }
            }
        }
        // Each row previews the letters layout that the main screen's preview shows too.
        val component = (activity.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
        // getLayout gives a Result; a failed load leaves previewSettings null through getOrNull.
        val letters = (component.layoutRepositoryProvider.get() as LayoutRepository).getLayout(KeyboardMode.LETTERS, LocaleTag.parse("en"), ActionType.ENTER)
        list.adapter = ThemeListAdapter(
            // The wallpaper coloured theme (the settings' "default") heads the built-in ones.
            listOf(activity.themeRepository.getScheme()) + activity.themeEngine.themes(),
            selected,
            controller.favoriteIds.value,
            launchWith { controller.selectTheme(it.id) },
            launchWith { controller.toggleFavorite(it.id) },
        ).apply { previewSettings = letters.getOrNull() }
    }

    private suspend fun updateTypingChoice(model: TypingBehaviorViewModel) {
        // Each write returns a Result, paired with the event that makes the screen show the stored
        // value again.
        val (result, event) =
            when (kind) {
                25 -> model.preferences.setLongPressDuration(value as LongPressDuration) to TypingBehaviorEvent.LongPressDurationChanged
                26 -> model.preferences.setLongPressPunctuationMode(value as PunctuationMode) to TypingBehaviorEvent.LongPressPunctuationChanged
                else -> model.preferences.setCursorSpeed(value as KeyboardSize) to TypingBehaviorEvent.CursorSpeedChanged
            }
        // Only a failed write emits. A successful one leaves the screen as the user set it.
        if (result.isFailure) {
            model.scope.emit(event)
        }
    }
}
