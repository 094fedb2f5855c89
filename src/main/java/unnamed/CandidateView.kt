package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The suggestion strip above the keys: one tappable word a cell (tapping calls onSuggestionPicked),
 * or the inline autofill suggestion views the service inflated. It is the display of the input
 * state (publish/clear) and follows the keyboard output state (rendered once attached).
 */
class CandidateView(
    context: Context,
) : LinearLayout(context), InputState.Display {
    /** Called with the word of a tapped cell. */
    @JvmField var onSuggestionPicked: ((String) -> Unit)? = null

    /** The keyboard state last handed over by the service. */
    @JvmField var state: OutputState? = null

    /** How often the strip was attached; it renders only while attached at least once. */
    @JvmField var attachCount = 0

    /** Set when a state arrived before the strip was attached. */
    @JvmField var pendingRender = false

    /** The words shown now. */
    @JvmField var words: List<String> = emptyList()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachCount++
        if (pendingRender) render()
    }

    /** Applies the output state: the strip is shown for letter layouts and hidden with no layout. */
    fun render() {
        pendingRender = false
        visibility = if (state?.layout == null) View.GONE else View.VISIBLE
    }

    override fun showSuggestions(suggestions: List<*>) {
        words = suggestions.mapNotNull { (it as? Suggestion)?.word ?: it?.toString() }.filter { it.isNotEmpty() }
        removeAllViews()
        for (word in words) {
            addView(cell(word), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        visibility = View.VISIBLE
    }

    override fun clearSuggestions() {
        words = emptyList()
        removeAllViews()
    }

    fun showCandidates(candidates: List<*>) = showSuggestions(candidates)

    fun hide() {
        clearSuggestions()
    }

    /** Shows the inline (autofill) suggestion views instead of words. */
    fun setSuggestions(views: List<View>) {
        words = emptyList()
        removeAllViews()
        for (view in views) {
            (view.parent as? LinearLayout)?.removeView(view)
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        visibility = View.VISIBLE
    }

    private fun cell(word: String): TextView =
        TextView(context).apply {
            text = word
            tag = word
            gravity = Gravity.CENTER
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setOnClickListener { onSuggestionPicked?.invoke(word) }
        }
}
