/*
 * Runs a search on the given text and writes its result count as text into a search view's fields,
 * switching to the main dispatcher for each view write. On any exception from the search, the
 * affected fields get a placeholder string instead.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.milaro.keyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SearchListener.updateSearchView(
    searchView: View,
    searchText: String,
) {
    try {
        // The search runs on the caller's dispatcher; only the view writes below move to the main
        // thread, where Android views must be updated.
        val searchResults = searchEngine.search(searchText)
        withContext(Dispatchers.Main) {
            searchView.apply {
                // A view without this child is skipped by ?. rather than throwing.
                findViewById<TextView>(R.id.text_search_results)?.text = searchResults.size.toString()
            }
        }
    } catch (_: Exception) {
        // Failure resets both fields, although success writes only the results field.
        withContext(Dispatchers.Main) {
            searchView.apply {
                findViewById<TextView>(R.id.text_search_results)?.text = context.getString(R.string.placeholder_zero)
                findViewById<TextView>(R.id.text_search_timing)?.text = context.getString(R.string.placeholder_zero)
            }
        }
    }
}

private suspend fun SearchListener.refreshSearchView(
    searchView: View,
    searchText: String,
) {
    try {
        val searchResults = searchEngine.search(searchText)
        withContext(Dispatchers.Main) {
            searchView.apply {
                // A search with 3 results writes "3" here, into the timing field rather than the
                // results field.
                findViewById<TextView>(R.id.text_search_timing)?.text = searchResults.size.toString()
            }
        }
    } catch (_: Exception) {
        withContext(Dispatchers.Main) {
            searchView.apply {
                // Only the timing field is reset; the results field keeps its earlier text.
                findViewById<TextView>(R.id.text_search_timing)?.text = context.getString(R.string.placeholder_zero)
            }
        }
    }
}

/**
 * Suspend bodies that write a search's result count into a view, chosen by kind: 0 into its
 * results field, any other kind into its timing field (KeyboardRunnable kind 1 passes the space
 * key and the language code). completion is kept for the callers' signature.
 */
class ViewUpdateSuspendLambda(
    private val owner: SearchListener,
    private val text: String,
    private val view: View,
    @Suppress("unused") private val completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Every kind other than 0, negatives included, takes the refresh path.
        if (kind == 0) {
            owner.updateSearchView(view, text)
        } else {
            owner.refreshSearchView(view, text)
        }
    }
}
