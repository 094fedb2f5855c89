package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Where a key popup gets its further entries (from the key's text and the text before the cursor). */
fun interface KeySuggestionSource {
    fun getSuggestions(prefix: String, before: String): List<String>
}

/**
 * The suggestion popup of a key: KeyboardTasks.refreshKeyboard fills it with the key's digit (top
 * row letters, while active) and the entries of [input], and a tap on an entry hands it to [onSelect].
 */
class KeyboardController(
    @JvmField val context: Context,
    @JvmField val input: KeySuggestionSource,
    @JvmField val onSelect: (String) -> Unit,
) {
    /** The layout shown now; its top row gives the digits. */
    @JvmField var layout: KeyboardLayout? = null

    private var active = true
    private var popup: PopupWindow? = null

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
        if (!active) dismiss()
    }

    /** At most [MAX_ITEMS] distinct, non-blank entries, in order. */
    fun buildSuggestionItems(words: List<String>): List<String> = words.filter { it.isNotBlank() }.distinct().take(MAX_ITEMS)

    /** Shows the entries above the key's view. */
    fun showSuggestions(key: LetterKey, view: View?, items: List<String>) {
        dismiss()
        if (view == null || !view.isAttachedToWindow || items.isEmpty()) return
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        row.contentDescription = key.label
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        val shown = PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false)
        for (item in items) {
            val entry = TextView(context)
            entry.text = item
            entry.setPadding(padding, padding, padding, padding)
            // MultiActionLambda 4 closes the popup, hands the entry to onSelect and names it in a toast.
            entry.setOnClickListener { MultiActionLambda(shown, 4, this).invoke(item) }
            row.addView(entry)
        }
        shown.isOutsideTouchable = true
        shown.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popup = shown
        shown.showAsDropDown(view, 0, -(view.height * 2))
    }

    /** A long press on [key]: shows its digit and suggestions above [view] (KeyboardTasks.refreshKeyboard). */
    fun offer(key: LetterKey, before: String, view: View, scope: CoroutineScope) {
        scope.launch { with(KeyboardTasks(context)) { refreshKeyboard(key, before, view) } }
    }

    /** Nothing to offer: the popup closes. */
    fun showEmptyState(view: View?) {
        dismiss()
    }

    /** The suggestions failed: the popup closes and the key types as usual. */
    fun showErrorState(view: View?) {
        dismiss()
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    companion object {
        const val MAX_ITEMS = 5
    }
}
