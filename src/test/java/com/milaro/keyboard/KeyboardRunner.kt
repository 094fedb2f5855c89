package com.milaro.keyboard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.milaro.keyboard.settings.SettingsActivity
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity
import com.milaro.keyboard.settings.theme.ThemePickerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ActionKey
import unnamed.ActionType
import unnamed.KeyboardKey
import unnamed.LetterKey
import java.io.File
import java.io.FileOutputStream

/**
 * The start: does the host's part only. Robolectric creates the Application; this starts the
 * input-method service on a plain text field, taps the keys of -Dkeys through the keyboard view
 * (space for the space bar, "<" for backspace, "\n" for enter) and prints the field's text and the
 * suggestions, saving target/keyboard.png; with -Dscreen=NAME (main, theme, mapper, or a settings
 * screen: languages, autocorrection, typing, layout_input, appearance) it opens that screen instead
 * and saves target/NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KeyboardRunner {
    @Test
    fun run() {
        val screen = System.getProperty("screen")
        if (screen.isNullOrEmpty()) typeKeys(System.getProperty("keys") ?: "hello ") else openScreen(screen)
    }

    private fun typeKeys(keys: String) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        val info = EditorInfo()
        val connection = field.onCreateInputConnection(info)
        val service = Robolectric.buildService(UrikInputMethodService::class.java).create().get()
        idle()
        // The system hands the service the field's connection before the input view starts.
        val doStartInput = android.inputmethodservice.InputMethodService::class.java.getDeclaredMethod(
            "doStartInput", InputConnection::class.java, EditorInfo::class.java, Boolean::class.javaPrimitiveType,
        )
        doStartInput.isAccessible = true
        doStartInput.invoke(service, connection, info, false)
        val inputView = service.onCreateInputView()
        activity.addContentView(inputView, ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT))
        service.onStartInputView(info, false)
        idle()
        for (c in keys) {
            val button = findKey(inputView, c) ?: error("no key for '$c'")
            val now = SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
            idle()
        }
        println("Text: " + field.text)
        println("Suggestions: " + texts(inputView).filter { it.isNotBlank() && findKey(inputView, it) == null }.joinToString(", "))
        save(inputView, "keyboard")
    }

    private fun openScreen(name: String) {
        val context = RuntimeEnvironment.getApplication()
        val intent =
            when (name) {
                "main" -> Intent(context, MainActivity::class.java)
                "theme" -> Intent(context, ThemePickerActivity::class.java)
                "mapper" -> Intent(context, LayoutMapperActivity::class.java)
                else -> SettingsActivity.intent(context, name)
            }
        val activity = Robolectric.buildActivity(@Suppress("UNCHECKED_CAST") (Class.forName(intent.component!!.className) as Class<Activity>), intent).setup().get()
        idle()
        save(activity.window.decorView, name)
    }

    private fun findKey(view: View, c: Char): Button? {
        if (view is Button) {
            val key = view.getTag(R.id.key_data) as? KeyboardKey
            val matches =
                when (c) {
                    ' ' -> key is ActionKey && key.type == ActionType.SPACE
                    '<' -> key is ActionKey && key.type == ActionType.BACKSPACE
                    '\n' -> key is ActionKey && key.type.ordinal in ActionType.ENTER.ordinal..ActionType.PREVIOUS.ordinal
                    else -> key is LetterKey && key.label.equals(c.toString(), ignoreCase = true)
                }
            if (matches && view.isShown) return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findKey(view.getChildAt(i), c)?.let { return it }
        }
        return null
    }

    private fun findKey(view: View, text: String): Button? = if (text.length == 1) findKey(view, text[0]) else null

    private fun texts(view: View): List<String> =
        when {
            view is Button && view.getTag(R.id.key_data) != null -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun save(view: View, name: String) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target", "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved " + file.absolutePath)
    }
}
