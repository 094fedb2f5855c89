package com.milaro.keyboard

import android.app.Activity
import android.graphics.PointF
import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpanWatcher
import android.text.Spannable
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import unnamed.ActionKey
import unnamed.ActionType
import unnamed.KeyboardKey
import unnamed.LetterKey

/**
 * The host's part, as the system does it: a plain text field in an activity, the input-method
 * service started on the field's connection, its input view shown under the field, and taps on
 * the keyboard view's keys.
 */
class KeyboardHost private constructor(
    val service: UrikInputMethodService,
    val field: EditText,
    val inputView: View,
) {
    /** Taps the key of each character: space is the space bar, '<' backspace, '\n' the enter key. */
    fun type(keys: String) {
        // Each key gets its own down, up and idle, so the service's reaction to one key has run
        // before the next key.
        for (c in keys) {
            val button = findKey(inputView, c) ?: error("no key for '$c'")
            val now = SystemClock.uptimeMillis()
            // (1, 1) is in the button's own coordinates, inside the key. The up comes 50 ms later,
            // well before a long press, so the key sees a tap.
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
            idle()
        }
    }

    /** Taps the action key of [type] (shift, the mode keys...). */
    fun tap(type: ActionType) {
        val button = findKey(inputView) { it is ActionKey && it.type == type } ?: error("no $type key")
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    /** Swipes over the letter keys of [word] through the input view, as a finger does, and waits for the decoder. */
    fun swipe(word: String) {
        gesture(word.map { c -> centre(findKey(inputView, c) ?: error("no key for '$c'")) })
        // At most 50 rounds of idle() at about half a second each, about 25 s, while the decoder
        // job runs.
        repeat(50) { if (service.swipeDetector.pendingJob?.isActive == true) idle() }
        idle()
    }

    /** Slides [dx] pixels sideways from the middle of the action key of [type]. */
    fun slide(type: ActionType, dx: Float) {
        val start = centre(findKey(inputView) { it is ActionKey && it.type == type } ?: error("no $type key"))
        gesture(listOf(start, PointF(start.x + dx, start.y)))
    }

    private fun centre(key: View): PointF {
        // Window positions minus the input view's position give view coordinates, e.g. a view at y
        // 1200 and a 100 px key at y 1350 give y 200.
        val root = IntArray(2).also { inputView.getLocationInWindow(it) }
        val at = IntArray(2).also { key.getLocationInWindow(it) }
        return PointF(at[0] - root[0] + key.width / 2f, at[1] - root[1] + key.height / 2f)
    }

    /**
     * Down on the first point, a move every 20 px along the path (a few ms apart), up on the last;
     * the main looper runs between the events, as on a device.
     */
    private fun gesture(points: List<PointF>) {
        val down = SystemClock.uptimeMillis()
        var time = down
        fun send(action: Int, x: Float, y: Float) {
            inputView.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0))
            // The main looper runs after every event, so work the view posts runs in order between
            // events.
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(MotionEvent.ACTION_DOWN, points[0].x, points[0].y)
        for ((a, b) in points.zipWithNext()) {
            // One move per 20 px of distance, rounded down, at least one: 100 px gives 5 moves, 10
            // px gives 1.
            val steps = maxOf(1, (Math.hypot((b.x - a.x).toDouble(), (b.y - a.y).toDouble()) / 20).toInt())
            for (i in 1..steps) {
                // Event time advances 15 ms per move while only 5 ms of real time pass.
                time += 15
                Thread.sleep(5)
                send(MotionEvent.ACTION_MOVE, a.x + (b.x - a.x) * i / steps, a.y + (b.y - a.y) * i / steps)
            }
        }
        send(MotionEvent.ACTION_UP, points.last().x, points.last().y)
        idle()
    }

    /** The words the suggestion strip shows. */
    fun suggestions(): List<String> = texts(inputView).filter { it.isNotBlank() }

    /** The strip's cell that shows [word] (in any case). */
    fun suggestion(word: String): View = cell(inputView, word) ?: error("no suggestion $word in ${suggestions()}")

    private fun cell(view: View, word: String): View? =
        when {
            // Buttons are skipped, so a key whose label equals the word is never taken for a strip
            // cell.
            view is TextView && view !is Button && view.text.toString().equals(word, ignoreCase = true) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { cell(view.getChildAt(it), word) }
            else -> null
        }

    private fun findKey(view: View, c: Char): Button? =
        findKey(view) { key ->
            when (c) {
                ' ' -> key is ActionKey && key.type == ActionType.SPACE
                '<' -> key is ActionKey && key.type == ActionType.BACKSPACE
                '\n' -> key is ActionKey && key.type.ordinal in ActionType.ENTER.ordinal..ActionType.PREVIOUS.ordinal
                else -> key is LetterKey && key.label.equals(c.toString(), ignoreCase = true)
            }
        }

    private fun findKey(view: View, matches: (KeyboardKey?) -> Boolean): Button? {
        // isShown is false when the view or a parent is hidden, so keys of a hidden layer or row
        // are never tapped.
        if (view is Button && view.isShown && matches(view.getTag(R.id.key_data) as? KeyboardKey)) return view
        if (view is ViewGroup) {
            // Depth first; the first matching key wins.
            for (i in 0 until view.childCount) findKey(view.getChildAt(i), matches)?.let { return it }
        }
        return null
    }

    private fun texts(view: View): List<String> =
        when {
            // Keys, and the emoji and clipboard buttons, are left out, so only the strip's texts
            // remain.
            view is Button && view.getTag(R.id.key_data) != null -> emptyList()
            view === service.emojiKeyboardView?.actionButton || view === service.emojiKeyboardView?.clipboardButton -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

    companion object {
        /** Starts on a plain text field, which [setUp] may configure as an app would. */
        fun start(setUp: (EditText) -> Unit = {}): KeyboardHost {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val field = EditText(activity)
            setUp(field)
            // Filled by onCreateInputConnection below, after setUp has configured the field.
            val info = EditorInfo()
            activity.setContentView(field)
            field.requestFocus()
            // The system gives the activity's window focus, so key events sent to the field reach it.
            Shadow.extract<ShadowViewRootImpl>(activity.window.decorView.parent).callWindowFocusChanged(true)
            val connection = field.onCreateInputConnection(info)
            val service = Robolectric.buildService(UrikInputMethodService::class.java).create().get()
            // Lets the service finish its creation work before input starts.
            idle()
            // The system hands the service the field's connection before the input view starts.
            val doStartInput =
                InputMethodService::class.java.getDeclaredMethod(
                    "doStartInput", InputConnection::class.java, EditorInfo::class.java, Boolean::class.javaPrimitiveType,
                )
            doStartInput.isAccessible = true
            // false: a first start, not a restart.
            doStartInput.invoke(service, reporting(connection, field, info, service), info, false)
            val inputView = service.onCreateInputView()
            // 1080 px wide, the same width KeyboardRunner draws at.
            activity.addContentView(inputView, ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT))
            service.onStartInputView(info, false)
            idle()
            // The dictionaries load in the background: keys are tapped once the spell checker knows a word.
            repeat(100) { if (!runBlocking { service.textInputProcessor.isValidWord("the") }) idle() }
            return KeyboardHost(service, field, inputView)
        }

        /**
         * The field's connection as the system hands it to the service: once an edit is done (outside a
         * batch edit), the field's old and new selection and its composing span reach the service's
         * onUpdateSelection, after the edit as the system posts them. The field reports a change that
         * comes another way (a key event the service sent, which the field handles later from the main
         * looper, or a tap in the field) too, once it has happened.
         */
        private fun reporting(connection: InputConnection, field: EditText, info: EditorInfo, service: InputMethodService): InputConnection {
            val handler = Handler(Looper.getMainLooper())
            var batch = 0
            // The editor's initial selection and no composing span (-1, -1) form the first state
            // to report against.
            var reported = intArrayOf(info.initialSelStart, info.initialSelEnd, -1, -1)
            fun report() {
                val text = field.text
                val now = intArrayOf(field.selectionStart, field.selectionEnd, BaseInputConnection.getComposingSpanStart(text), BaseInputConnection.getComposingSpanEnd(text))
                // Nothing is sent inside a batch edit, nor when the state equals the last one
                // sent, so repeated calls cause no duplicate updates.
                if (batch == 0 && !now.contentEquals(reported)) {
                    // The previous state is kept before it is replaced, so the update carries both
                    // the old and the new selection.
                    val old = reported
                    reported = now
                    // Posted, so the service gets the update after the connection call has
                    // returned, not from inside it.
                    handler.post { service.onUpdateSelection(old[0], old[1], now[0], now[1], now[2], now[3]) }
                }
            }
            // The selection and the composing span are spans of the field's text.
            val watcher =
                object : SpanWatcher {
                    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) = changed()

                    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) = changed()

                    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) = changed()

                    private fun changed() {
                        // Deferred until the span change is over. report() posts again, so the
                        // service sees such a change two looper turns later.
                        handler.post { report() }
                    }
                }
            // Inclusive at both ends, the watcher's span grows with text typed at either end and
            // keeps covering the whole text.
            field.text.setSpan(watcher, 0, field.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return Proxy.newProxyInstance(InputConnection::class.java.classLoader, arrayOf(InputConnection::class.java)) { _, method, args ->
                val result =
                    try {
                        // args is null for methods with no parameters.
                        method.invoke(connection, *(args ?: emptyArray()))
                    } catch (e: InvocationTargetException) {
                        // The caller gets the connection's own exception, not the reflection
                        // wrapper.
                        throw e.targetException
                    }
                when (method.name) {
                    "beginBatchEdit" -> batch++
                    "endBatchEdit" -> batch--
                }
                // Runs after endBatchEdit has lowered the count, so a finished batch reports once.
                report()
                result
            } as InputConnection
        }

        /** Runs the main looper while the service's background work (dictionaries, database) goes on. */
        fun idle() {
            // Five rounds of 100 ms, about half a second, then a last drain for work posted during
            // the final sleep.
            repeat(5) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
