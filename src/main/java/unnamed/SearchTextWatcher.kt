package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.GridLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Watches the emoji search field: each change searches the emoji keywords (SuggestionTask kind 5,
 * off the main thread) and shows the matches in the results grid (SuggestionCoroutine kind 4), which
 * hides the results row when nothing matches. A newer query cancels the search still running for
 * an older one.
 */
class SearchTextWatcher(
    private val view: EmojiKeyboardView,
    private val grid: GridLayout,
) : TextWatcher {
    private var job: Job? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString().orEmpty()
        // With no scope or repository yet, the edit is dropped and any earlier search keeps
        // running.
        val scope = view.emojiScope ?: return
        val repository = view.emojiRepository ?: return
        // Cancelling first stops an older, slower search from showing its results after a newer
        // query's.
        job?.cancel()
        job =
            scope.launch {
                @Suppress("UNCHECKED_CAST")
                val search = SuggestionTask(query, repository, null, 5) as suspend CoroutineScope.() -> Any?
                @Suppress("UNCHECKED_CAST")
                val found = withContext(Dispatchers.Default, search) as List<String>
                // This runs in the scope's context, not Default; if the job is cancelled
                // mid-search, withContext throws and nothing is shown.
                @Suppress("UNCHECKED_CAST")
                val show = SuggestionCoroutine(view, grid, found, null, 4) as suspend CoroutineScope.() -> Any?
                show(this)
            }
    }
}
