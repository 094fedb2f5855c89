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
        // The search runs on the caller's context; only the view writes switch to the main thread.
        val searchResults = searchEngine.search(searchText)
        withContext(Dispatchers.Main) {
            searchView.apply {
                // Only the result count is written; the timing text is left unchanged on success.
                findViewById<TextView>(R.id.text_search_results).text = searchResults.size.toString()
            }
        }
    } catch (_: Exception) {
        withContext(Dispatchers.Main) {
            searchView.apply {
                // On any search exception both fields fall back to the zero placeholder.
                findViewById<TextView>(R.id.text_search_results).text = context.getString(R.string.placeholder_zero)
                findViewById<TextView>(R.id.text_search_timing).text = context.getString(R.string.placeholder_zero)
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
                // The result count is written into the timing field here, not the results field.
                findViewById<TextView>(R.id.text_search_timing).text = searchResults.size.toString()
            }
        }
    } catch (_: Exception) {
        withContext(Dispatchers.Main) {
            searchView.apply {
                findViewById<TextView>(R.id.text_search_timing).text = context.getString(R.string.placeholder_zero)
            }
        }
    }
}
