/*
 * Tests of the input-method service driven as a user would drive it. Each test builds a
 * KeyboardHost through startWith, then taps, swipes or slides keys and checks the field's text and
 * cursor, the suggestion strip, the panels or the service's state. The settings store outlives a
 * single host, so several tests start two hosts in turn and compare them: one with the defaults
 * and one with a setting changed. The helpers at the end find key buttons by the KeyboardKey in
 * their tag, and longPress holds a key past the long-press delay.
 */
package com.milaro.keyboard

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator
import java.time.Duration
import unnamed.ActionKey
import unnamed.ActionType
import unnamed.KeyboardKey
import unnamed.KeyboardMode
import unnamed.LetterKey
import unnamed.SettingsKeys
import unnamed.settingsDataStore

/** The input-method service as the system starts it on a text field, driven through its keyboard view. */
@RunWith(RobolectricTestRunner::class)
class UrikInputMethodServiceTest {
    /** The app's settings store, back at its defaults plus [change], before the service starts. */
    private fun startWith(
        field: (EditText) -> Unit = {},
        change: (MutablePreferences) -> Unit = {},
    ): KeyboardHost {
        // runBlocking waits until the edit is written, so KeyboardHost.start reads the new values.
        // Clearing first means a second host in the same test does not inherit the first host's
        // changes.
        runBlocking {
            RuntimeEnvironment.getApplication().settingsDataStore.edit {
                it.clear()
                change(it)
            }
        }
        // start runs the field set-up before it asks the field for its connection, so options such
        // as imeOptions are already in the EditorInfo the service gets.
        return KeyboardHost.start(field)
    }

    @Test
    fun typedLettersReachTheFieldCapitalizedAndASuggestionReplacesTheWord() {
        val host = startWith()
        host.type("i am typng")
        // Only the sentence's first letter is capitalized, and the misspelled "typng" stays as
        // typed until a suggestion is picked.
        assertEquals("I am typng", host.field.text.toString())

        val suggestions = host.suggestions()
        assertTrue(suggestions.toString(), "trying" in suggestions)
        host.suggestion("trying").performClick()
        // The commit's selection update is posted to the main looper, so the looper must run
        // before the field is checked.
        KeyboardHost.idle()
        assertEquals("I am trying ", host.field.text.toString())
        // Typing goes on after the picked word, and the next space keeps it.
        host.type("x ")
        assertEquals("I am trying x ", host.field.text.toString())
        // A space soon after the last one ends the word typed between them: it makes no period.
        host.type("b")
        // Each tap in type idles for at least 500 ms, so the gap between two spaces is always
        // longer than that. Setting the timestamp directly makes the next space count as coming
        // soon after the last one.
        host.service.inputState.spaceTimestamp = System.currentTimeMillis()
        host.type(" ")
        assertEquals("I am trying x b ", host.field.text.toString())
    }

    @Test
    fun withAutoCapitalizationStoredOffTheFirstLetterStaysSmall() {
        // Only this key differs from the defaults that startWith has just restored.
        val host = startWith { it[SettingsKeys.AUTO_CAPITALIZATION] = false }
        host.type("hi")
        assertEquals("hi", host.field.text.toString())
    }

    @Test
    fun backspaceDeletesTheLetterBeforeTheCursor() {
        val host = startWith()
        host.type("helo<lo")
        // Trace: "helo", then a backspace gives "hel", then "lo" gives "hello", capitalized as the
        // sentence start.
        assertEquals("Hello", host.field.text.toString())
        // Over a space, into the word before it; a cursor moved into the word, then to the start, takes the next letter there.
        host.type(" two <<<")
        // " two " and three backspaces remove the space, "o" and "w", which leaves "Hello t".
        assertEquals("Hello t", host.field.text.toString())
        host.type("wo <")
        host.field.setSelection(7)
        // Idling after each setSelection lets the span watcher's posted report reach
        // onUpdateSelection before the cursor moves again.
        KeyboardHost.idle()
        host.field.setSelection(0)
        KeyboardHost.idle()
        host.type("x")
        // The text was "Hello two" with the cursor at 0, so the x goes in front.
        assertEquals("xHello two", host.field.text.toString())
        // At a cursor inside a word, a backspace deletes the letter before it and letters go in there, one after another.
        host.field.setSelection(9)
        KeyboardHost.idle()
        host.type("<")
        assertEquals("xHello to", host.field.text.toString())
        host.type("ah")
        assertEquals("xHello taho", host.field.text.toString())
    }

    @Test
    fun shiftCapitalizesOneLetterAndTheNumberLayerTypesDigits() {
        val host = startWith()
        host.type("ab")
        host.tap(ActionType.SHIFT)
        host.type("cd")
        host.tap(ActionType.MODE_NUMBERS)
        host.type("1")
        host.tap(ActionType.MODE_LETTERS)
        host.type("e")
        // Trace: "Ab" from sentence capitalization, "C" from the one-shot shift, "d" small again,
        // "1" from the number layer, then "e" back on letters.
        assertEquals("AbCd1e", host.field.text.toString())
        // A mode change that comes while the last one still loads takes its place, with no error.
        host.service.viewModel.switchMode(KeyboardMode.SYMBOLS)
        // There is no idle between the two calls, so the second switch arrives while the first is
        // still loading.
        host.service.viewModel.switchMode(KeyboardMode.LETTERS)
        KeyboardHost.idle()
        assertEquals(null, host.service.viewModel.keyboardState.value.error)
    }

    @Test
    fun aKeyPressVibratesOnlyWithHapticFeedbackOn() {
        // The vibrator shadow records the duration of the last vibration. reset clears it, so each
        // check below sees only its own key press.
        val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java))
        startWith().type("a")
        // A letter key vibrates for exactly 20 ms. A punctuation key is only required to vibrate
        // for some positive time.
        assertEquals(20L, vibrator.milliseconds)
        ShadowVibrator.reset()
        startWith().type(",")
        assertTrue(vibrator.milliseconds > 0)
        ShadowVibrator.reset()
        startWith { it[SettingsKeys.HAPTIC_FEEDBACK] = false }.type("a")
        assertEquals(0L, vibrator.milliseconds)
    }

    @Test
    fun theNumberRowSettingPutsDigitsAboveTheLetters() {
        val host = startWith()
        host.type("a1")
        // With the number row shown by default, "1" is a LetterKey of its own.
        assertEquals("A1", host.field.text.toString())
        val without = startWith { it[SettingsKeys.SHOW_NUMBER_ROW] = false }
        // The check passes when there is no "1" key at all, or when the key exists but is hidden.
        // The key helper does not skip hidden buttons.
        assertTrue(key(without.inputView) { it is LetterKey && it.label == "1" }?.isShown != true)
    }

    @Test
    fun theLanguageKeySwitchesToTheNextActiveLanguageAndItsLayout() {
        val host =
            startWith {
                it[SettingsKeys.ACTIVE_LANGUAGES] = "en,de"
                // Without this key the tap below would find no LANGUAGE_SWITCH button and fail.
                it[SettingsKeys.SHOW_LANGUAGE_SWITCH_KEY] = true
            }
        host.tap(ActionType.LANGUAGE_SWITCH)
        assertEquals("de", host.service.languageManager.currentLanguage.value)
        assertEquals("de", host.service.layoutManager.currentLayout?.name)
    }

    @Test
    fun aMisspelledWordWaitsForASecondSpaceWhenPausing() {
        val host = startWith()
        host.type("becuase ")
        // The space after the misspelled word is held back, so the field shows no space. The
        // second space types it.
        assertEquals("Becuase", host.field.text.toString())
        host.type(" ")
        assertEquals("Becuase ", host.field.text.toString())
    }

    @Test
    fun aConfirmedNewWordIsLearnedAndSuggestedLaterOnlyWhileLearningIsOn() {
        val host = startWith()
        // The double space confirms the unknown word, so it is learned. The word typed next is one
        // letter off, which makes the strip offer it.
        host.type("zorblax  ")
        host.type("zorblaxx")
        assertTrue(host.suggestions().toString(), "zorblax" in host.suggestions().map { it.lowercase() })
        val off = startWith { it[SettingsKeys.LEARN_NEW_WORDS] = false }
        // Suggestions are compared in lower case because a sentence-start suggestion may be
        // capitalized.
        off.type("quorblax  quorblaxx")
        assertTrue(off.suggestions().toString(), "quorblax" !in off.suggestions().map { it.lowercase() })
    }

    @Test
    fun theEmojiButtonOpensThePanelAPickedEmojiIsTypedAndSearchTakesTheKeys() {
        val host = startWith()
        val panel = host.service.emojiKeyboardView!!
        panel.actionButton.performClick()
        KeyboardHost.idle()
        assertTrue(panel.isEmojiPickerShown)

        // While search is open the keys type its query and leave the field and its shift as they were;
        // once it and the panel close, they type into the field.
        panel.searchButton!!.performClick()
        // The backspace takes the final "s" from the search query, not from the field.
        host.type("broken hearts<")
        assertEquals("broken heart", panel.searchInput!!.text.toString())
        assertEquals("", host.field.text.toString())
        assertTrue(panel.searchResultsGrid!!.childCount > 0)
        panel.searchCloseButton!!.performClick()
        panel.pickerCloseButton!!.performClick()
        assertTrue(!panel.isEmojiPickerShown)
        // The Q key still shows upper case, which proves the sentence-start shift was left as it
        // was while search took the keys.
        assertEquals("Q", letter(host, "q").text.toString())
        host.type("hi")
        assertEquals("Hi", host.field.text.toString())

        panel.actionButton.performClick()
        KeyboardHost.idle()
        // The picker's listener is called directly with an emoji item rather than a tap in the
        // picker grid.
        panel.emojiPickedListener.accept(EmojiViewItem("\uD83D\uDE00", emptyList()))
        KeyboardHost.idle()
        assertEquals("Hi\uD83D\uDE00", host.field.text.toString())
    }

    @Test
    fun copiedTextShowsInTheClipboardPanelAndATapPastesIt() {
        val host = startWith()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "copied words"))
        // The clip is set before the panel opens, and idling lets the service see the clipboard
        // change.
        KeyboardHost.idle()

        host.service.emojiKeyboardView!!.clipboardButton.performClick()
        KeyboardHost.idle()
        val panel = host.service.clipboardPanel!!
        // Each list item is a ViewGroup whose first child is the TextView of the clip's text.
        val row = (0 until panel.itemList.childCount).map { (panel.itemList.getChildAt(it) as ViewGroup).getChildAt(0) as TextView }
        assertEquals(listOf("copied words"), row.map { it.text.toString() })
        row[0].performClick()
        KeyboardHost.idle()
        assertEquals("copied words", host.field.text.toString())
    }

    @Test
    fun aSwipeOverAWordsLettersShowsDecodedWordsAndAPickedOneIsTypedWithItsSpace() {
        val host = startWith()
        host.swipe("the")
        val strip = host.service.emojiKeyboardView!!.suggestionRow
        // Every child of the suggestion row is read as a TextView of one decoded word.
        val words = (0 until strip.childCount).map { strip.getChildAt(it) as TextView }
        // At the sentence start the words are capitalized, and the picked one ends the shift.
        assertTrue(words.map { it.text }.toString(), words.any { it.text == "The" })
        words.first { it.text == "The" }.performClick()
        KeyboardHost.idle()
        // The keys and the next swipe are lower case again, as is a typed letter.
        assertEquals("q", letter(host, "q").text.toString())
        host.swipe("the")
        // In mid-sentence the decoded word comes in lower case, and picking it adds its space.
        host.suggestion("the").let { assertEquals("the", (it as TextView).text.toString()); it.performClick() }
        KeyboardHost.idle()
        host.type("x")
        assertEquals("The the x", host.field.text.toString())
        val off = startWith { it[SettingsKeys.SWIPE_ENABLED] = false }
        off.swipe("the")
        // With swiping off, nothing is decoded and nothing is typed.
        assertEquals(0, off.service.emojiKeyboardView!!.suggestionRow.childCount)
        assertEquals("", off.field.text.toString())
    }

    @Test
    fun aSpaceBarSlideMovesTheCursorAndTypesNoSpace() {
        val host = startWith()
        host.type("one two")
        // cursorStepPx is the slide distance of one cursor step. Three steps to the left move the
        // cursor from 7 to 4, between "One " and "two".
        host.slide(ActionType.SPACE, -3 * host.service.keyboardView!!.cursorStepPx)
        assertEquals("One two", host.field.text.toString())
        assertEquals(4, host.field.selectionStart)
        val off = startWith { it[SettingsKeys.SPACEBAR_CURSOR_CONTROL] = false }
        off.type("one two")
        off.slide(ActionType.SPACE, -3 * off.service.keyboardView!!.cursorStepPx)
        // With cursor control off, the slide acts as a tap on the space bar and types a space.
        assertEquals("One two ", off.field.text.toString())
    }

    @Test
    fun aBackspaceSlideLeftDeletesWholeWords() {
        val host = startWith()
        host.type("one two three")
        // A slide of 2.5 steps to the left deletes the two words "two" and "three", leaving "One
        // ".
        host.slide(ActionType.BACKSPACE, -2.5f * host.service.keyboardView!!.cursorStepPx)
        assertEquals("One ", host.field.text.toString())
        val off = startWith { it[SettingsKeys.BACKSPACE_SWIPE_DELETE] = false }
        off.type("one two three")
        off.slide(ActionType.BACKSPACE, -2.5f * off.service.keyboardView!!.cursorStepPx)
        // With slide-delete off, the gesture acts as one backspace and takes only the final "e".
        assertEquals("One two thre", off.field.text.toString())
    }

    @Test
    fun aHeldWordIsSettledBeforeTheNextWordIsTyped() {
        val host = startWith()
        host.type("zqx one ")
        // The held unknown word is settled once the next word is typed, so both words and the
        // space after "one" are in the field.
        assertEquals("Zqx one ", host.field.text.toString())
        // A backspace ends the hold: the word as it now stands is typed on.
        host.type("helo <<p")
        // The space after "helo" is held and never reaches the field, so the two backspaces take
        // "o" and "l" before the "p" goes in.
        assertEquals("Zqx one hep", host.field.text.toString())
    }

    @Test
    fun autocorrectionGoesOnAfterACorrection() {
        val host =
            startWith {
                it[SettingsKeys.AUTOCORRECTION_ENABLED] = true
                // With pausing off, a misspelled word is corrected at its space instead of waiting
                // for a second space.
                it[SettingsKeys.PAUSE_ON_MISSPELLED] = false
            }
        host.type("teh exmaple recieve ")
        assertEquals("The example receive ", host.field.text.toString())
        // A backspace undoes the last correction, and the next space keeps the word as typed.
        host.type("< ")
        // The backspace brings back "recieve", and the space then keeps it uncorrected.
        assertEquals("The example recieve ", host.field.text.toString())
    }

    @Test
    fun theWordThatFollowedAWordIsOfferedAfterIt() {
        val host = startWith()
        host.type("thank you thank ")
        // Typing "thank you" records that "you" followed "thank", so the second "thank " offers
        // it.
        assertTrue(host.suggestions().toString(), "you" in host.suggestions())
    }

    @Test
    fun theEnterKeyShowsAndSendsTheEditorsAction() {
        // -1 marks that no editor action has arrived yet.
        var action = -1
        val host =
            startWith(field = {
                it.setSingleLine()
                it.imeOptions = EditorInfo.IME_ACTION_SEARCH
                it.setOnEditorActionListener { _, id, _ -> action = id; true }
            })
        // The field is single-line and has the search action, so the enter key shows as a SEARCH
        // key, and tapping it reaches the field's listener.
        host.tap(ActionType.SEARCH)
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action)
    }

    @Test
    fun aLongPressedLearnedWordIsRemovedFromLaterSuggestions() {
        val host = startWith()
        host.type("zorblax  zorblaxx")
        // A long click on a learned word's suggestion opens the confirmation popup.
        host.suggestion("zorblax").performLongClick()
        val popup = host.service.emojiKeyboardView!!.confirmationPopup!!
        // The overlay's box holds the message and the row of Cancel and Remove.
        ((popup.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(1).performClick()
        KeyboardHost.idle()
        // Backspace and "x" change the current word, so the strip is rebuilt without the removed
        // word.
        host.type("<x")
        assertTrue(host.suggestions().toString(), "zorblax" !in host.suggestions().map { it.lowercase() })
    }

    @Test
    fun aTextCopiedWhileTheClipboardPanelIsOpenShowsAndDeleteAllRemovesIt() {
        val host = startWith()
        host.service.emojiKeyboardView!!.clipboardButton.performClick()
        KeyboardHost.idle()
        val panel = host.service.clipboardPanel!!
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
            .setPrimaryClip(ClipData.newPlainText("note", "copied words"))
        KeyboardHost.idle()
        // The panel is already open when the text is copied, so the new item must show without
        // reopening the panel.
        assertEquals(1, panel.itemList.childCount)

        // suggestion searches TextViews that are not Buttons, so the delete-all control is found
        // by its label.
        host.suggestion(RuntimeEnvironment.getApplication().getString(R.string.clipboard_panel_delete_all)).performClick()
        // The confirmation's row of Cancel and Delete all.
        ((panel.confirmView!!.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(1).performClick()
        KeyboardHost.idle()
        assertEquals(0, panel.itemList.childCount)
        // Deleting all must also empty the repository, not only the list on screen.
        assertEquals(emptyList<Any>(), runBlocking { host.service.clipboardRepository.getRecentItems().getOrThrow() })
    }

    /**
     * Unlike KeyboardHost's finder, this one ignores isShown, so it also finds hidden keys.
     */
    private fun key(view: View, matches: (KeyboardKey?) -> Boolean): Button? =
        if (view is Button && matches(view.getTag(R.id.key_data) as? KeyboardKey)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { key(group.getChildAt(it), matches) } }

    /**
     * The !! fails the test outright when no letter key has exactly this label.
     */
    private fun letter(host: KeyboardHost, label: String) = key(host.inputView) { it is LetterKey && it.label == label }!!

    private fun space(host: KeyboardHost) = key(host.inputView) { it is ActionKey && it.type == ActionType.SPACE }!!

    /** Holds a key down past the long-press delay, then lets it go. */
    private fun longPress(button: Button) {
        // The up event comes 700 ms after the down event, past the 600 ms the fake clock has run,
        // so the key counts as held.
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // idleFor advances the looper's clock by 600 ms, so the posted long-press callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        KeyboardHost.idle()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 1f, 1f, 0))
        KeyboardHost.idle()
    }

    @Test
    fun keySizesNumberHintsPunctuationAndMappedSymbolsReachTheKeys() {
        // A host with default settings gives the Q key and space bar that the changed sizes are
        // compared against.
        val before = startWith()
        val q0 = letter(before, "q")
        val space0 = space(before)
        val host =
            startWith {
                it[SettingsKeys.KEY_SIZE] = "LARGE"
                it[SettingsKeys.KEY_LABEL_SIZE] = "SMALL"
                it[SettingsKeys.SPACE_BAR_SIZE] = "WIDE"
                it[SettingsKeys.SHOW_NUMBER_HINTS] = true
                it[SettingsKeys.LONG_PRESS_PUNCTUATION_MODE] = "QUESTION_MARK"
            }
        // The mapping is saved after the service has started, and idling lets the keys pick it up.
        runBlocking { host.service.engineDependencies.customKeyMappingService.save("a", "§") }
        KeyboardHost.idle()
        val q = letter(host, "q")
        assertTrue(q.layoutParams.height > q0.layoutParams.height)
        assertTrue(q.textSize < q0.textSize)
        assertTrue((space(host).layoutParams as LinearLayout.LayoutParams).weight > (space0.layoutParams as LinearLayout.LayoutParams).weight)

        // The top row shows its digits and a long press offers the digit.
        assertEquals("1\nQ", q.text.toString())
        longPress(q)
        val offered = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        (0 until offered.childCount).map { offered.getChildAt(it) as TextView }.first { it.text == "1" }.performClick()
        KeyboardHost.idle()
        assertEquals("1", host.field.text.toString())

        val keyboard = host.service.keyboardView!!
        longPress(letter(host, "."))
        // The QUESTION_MARK punctuation mode puts "?" first among the period's long-press options.
        assertEquals("?", (keyboard.variationPopup.buttons[0] as TextView).text)
        // The popups are closed so that the next long press opens a new popup.
        keyboard.dismissPopups()

        val a = letter(host, "a")
        // The label is compared in lower case, because the shift state decides its case.
        assertEquals("§\na", a.text.toString().lowercase())
        longPress(a)
        assertEquals("§", (keyboard.popup.buttons[0] as TextView).text)
    }

    @Test
    @Config(qualifiers = "w900dp-h500dp")
    fun onAWideWindowTheAdaptiveModeSplitsTheRows() {
        // Counts the children of the keyboard's second row that are not key buttons. On this wide
        // window the adaptive mode puts one gap there, and with the mode off there is none.
        fun gaps(host: KeyboardHost) = (host.service.keyboardView!!.keyboardView!!.getChildAt(1) as ViewGroup).let { row -> (0 until row.childCount).count { row.getChildAt(it) !is Button } }
        assertEquals(1, gaps(startWith()))
        assertEquals(0, gaps(startWith { it[SettingsKeys.ADAPTIVE_KEYBOARD_MODES] = false }))
    }
}
