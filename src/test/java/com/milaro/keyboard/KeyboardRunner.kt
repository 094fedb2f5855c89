package com.milaro.keyboard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.milaro.keyboard.settings.SettingsActivity
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity
import com.milaro.keyboard.settings.theme.ThemePickerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start: does the host's part only. Robolectric creates the Application; this starts the
 * input-method service on a plain text field, taps the keys of -Dkeys through the keyboard view
 * (space for the space bar, "<" for backspace, "\n" for enter) and prints the field's text and the
 * suggestions, saving target/keyboard.png; with -Dscreen=NAME (main, theme, mapper, or a settings
 * screen: languages, autocorrection, typing, layout_input, appearance, privacy) it opens that screen instead
 * and saves target/NAME.png. -Dswipe=WORD swipes a finger over the letters of WORD after the keys.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KeyboardRunner {
    @Test
    fun run() {
        val screen = System.getProperty("screen")
        // Without -Dscreen it types -Dkeys, "hello " by default.
        if (screen.isNullOrEmpty()) typeKeys(System.getProperty("keys") ?: "hello ") else openScreen(screen)
    }

    private fun typeKeys(keys: String) {
        val host = KeyboardHost.start()
        host.type(keys)
        System.getProperty("swipe")?.let { host.swipe(it) }
        println("Text: " + host.field.text)
        println("Suggestions: " + host.suggestions().joinToString(", "))
        save(host.inputView, "keyboard")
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
        // The activity class comes from the intent's component, so one builder serves every
        // screen, and the intent reaches the activity.
        val activity = Robolectric.buildActivity(@Suppress("UNCHECKED_CAST") (Class.forName(intent.component!!.className) as Class<Activity>), intent).setup().get()
        KeyboardHost.idle()
        save(activity.window.decorView, name)
    }

    private fun save(view: View, name: String) {
        // Exactly 1080 px wide, like the input view in KeyboardHost. The height is unbounded, so
        // the whole view is drawn.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // At least 1×1, because createBitmap throws on a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The target directory must exist; FileOutputStream does not create it.
        val file = File("target", "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved " + file.absolutePath)
    }
}
