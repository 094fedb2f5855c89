package com.milaro.keyboard

import android.inputmethodservice.InputMethodService
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InlineSuggestion
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.milaro.keyboard.ui.keyboard.KeyboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.ActionCallback
import unnamed.ActionKey
import unnamed.ActionType
import unnamed.AutoSpaceState
import unnamed.BackgroundWorkCoroutine
import unnamed.BigramPredictor
import unnamed.BundledLayoutLoader
import unnamed.CaseTransformer
import unnamed.CaseTransitionTracker
import unnamed.CharCategory
import unnamed.ClipboardAdapter
import unnamed.ClipboardCallback
import unnamed.ClipboardIndex
import unnamed.ClipboardMonitor
import unnamed.ClipboardRepository
import unnamed.ClipboardSession
import unnamed.ClipboardStore
import unnamed.CoroutineOwner
import unnamed.DatabaseHolder
import unnamed.DismissCallback
import unnamed.EmojiKeyboardView
import unnamed.EmojiRepository
import unnamed.EngineDependencies
import unnamed.FunctionCallbackAdapter
import unnamed.ErrorPriority
import unnamed.ErrorReporter
import unnamed.InjectedInputMethodService
import unnamed.InputActionCoroutine
import unnamed.InputConnectionHelper
import unnamed.InputPhase
import unnamed.InputState
import unnamed.KeyMappingStore
import unnamed.KeyboardKey
import unnamed.KeyboardLayoutManager
import unnamed.KeyboardMode
import unnamed.KeyboardState
import unnamed.KeyboardStateMachine
import unnamed.KeyboardStateUpdater
import unnamed.KeyboardViewController
import unnamed.KeyboardWindowManager
import unnamed.LanguageStateHolder
import unnamed.LayoutRepository
import unnamed.LearnedWordManager
import unnamed.LetterKey
import unnamed.LocaleTag
import unnamed.OutputState
import unnamed.RecentEmojiProvider
import unnamed.SearchListener
import unnamed.ServiceInitCoroutine
import unnamed.SettingsRepository
import unnamed.SettingsState
import unnamed.SingleArgFunction
import unnamed.SuggestionCache
import unnamed.SuggestionPipeline
import unnamed.SuggestionTask
import unnamed.SwipeDetector
import unnamed.SwipeInference
import unnamed.SwipeTypingHandler
import unnamed.ThemeHolder
import unnamed.ThemeSystem
import unnamed.WindowLayoutRepository
import unnamed.WordFrequencyCache
import unnamed.handleSpaceKey
import unnamed.handleTextInput
import kotlin.coroutines.resume

/**
 * The keyboard: the input method service that the system binds when the keyboard is enabled and a
 * text field gets focus. Hilt's base (InjectedInputMethodService) fills the injected fields before
 * onCreate runs; onCreate then builds the typing state, the output bridge and the suggestion
 * pipeline and starts the collectors (ServiceInitCoroutine 0 to 9, and initializeServices) that
 * keep layout, theme, languages and settings current. Keys arrive from the keyboard view
 * (SearchListener.onKeyInput) and go to the text input, space and action handlers.
 */
class UrikInputMethodService : InjectedInputMethodService() {

    // Injected by InjectedInputMethodService.inject.
    lateinit var layoutRepository: LayoutRepository
    lateinit var swipeTypingHandler: SwipeTypingHandler
    lateinit var wordFrequencyCache: WordFrequencyCache
    lateinit var keyboardStateMachine: KeyboardStateMachine
    lateinit var userDictionaryManager: LearnedWordManager
    lateinit var databaseHolder: DatabaseHolder
    lateinit var engineDependencies: EngineDependencies
    lateinit var clipboardStore: ClipboardStore
    lateinit var serviceScope: CoroutineOwner
    lateinit var textPrediction: SuggestionCache
    lateinit var preferences: SettingsRepository
    lateinit var themeSystem: ThemeSystem
    lateinit var clipboardRepository: ClipboardRepository
    lateinit var clipboardMonitor: ClipboardMonitor
    lateinit var emojiRepository: EmojiRepository
    lateinit var recentEmojiTracker: RecentEmojiProvider
    lateinit var clipboardSearchEngine: ClipboardIndex
    lateinit var clipboardSyncManager: ClipboardSession
    lateinit var caseTransitionTracker: CaseTransitionTracker
    lateinit var keyboardWindowManager: KeyboardWindowManager

    /** What the keyboard shows: the keys, or the clipboard panel over them. */
    enum class Panel { KEYBOARD, CLIPBOARD }

    /** Whether the clipboard panel or the keys are on show (the emoji panel is the root view's own). */
    class PanelController {
        /**
         * A getter rather than a stored copy, so it reads mutablePanel only after the object is
         * built, whatever the declaration order.
         */
        val panelState: StateFlow<Panel> get() = mutablePanel
        private val mutablePanel = MutableStateFlow(Panel.KEYBOARD)

        fun show(panel: Panel) {
            mutablePanel.value = panel
        }
    }

    /** Main-thread scope of the service's own work; cancelled in onDestroy. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmField val inputState = InputState(this)

    /** The space the output bridge may insert after a word; a typed punctuation mark replaces it. */
    val swipeSpaceManager = AutoSpaceState()

    lateinit var outputBridge: InputConnectionHelper
    lateinit var suggestionPipeline: SuggestionPipeline
    lateinit var layoutManager: KeyboardLayoutManager
    lateinit var swipeDetector: SwipeDetector

    /** The settings in force; KeyboardStateUpdater kind 0 replaces them on every change. */
    var currentSettings: SettingsState = SettingsState()

    val settings: SettingsState get() = currentSettings

    /** A second space within this many milliseconds turns the first into ". ". */
    val doubleSpaceThreshold: Long = 400L

    var keyboardHost: FrameLayout? = null
    var backgroundView: View? = null
    var keyboardView: SearchListener? = null
    @JvmField var viewController: KeyboardViewController? = null
    var emojiKeyboardView: EmojiKeyboardView? = null
    var clipboardPanel: ClipboardAdapter? = null
    var panelController: PanelController? = null

    /** The suggestion strip is the root view's own (the first commit's candidate view and suggestion bar). */
    val candidateView: EmojiKeyboardView? get() = emojiKeyboardView
    val suggestionBar: EmojiKeyboardView? get() = emojiKeyboardView

    /** The stored settings' first application to the input view (onCreateInputView). */
    private var storedSettingsApplied: Job? = null

    /** The emoji lookup for the word being typed; a newer word cancels it. */
    private var emojiJob: Job? = null

    val viewModel: KeyboardViewModel get() = engineDependencies.viewModel
    val languageManager: LanguageStateHolder get() = engineDependencies.languageManager
    /** The custom key mappings as character sets: base key to the characters of the symbol put on it. */
    class KeyMappings(store: KeyMappingStore) {
        /**
         * Entries without a custom symbol are dropped. A mapping of "a" to "áà" gives "a" to ['á',
         * 'à']. With two entries for one base key, associate keeps the last.
         */
        val mappings: Flow<Map<String, List<Char>>> =
            store.layouts.map { list ->
                list.filter { it.customSymbol.isNotEmpty() }.associate { it.baseKey to it.customSymbol.toList() }
            }
    }

    /**
     * Lazy because engineDependencies is injected after construction; a plain initializer would
     * read the lateinit field before it is set.
     */
    val customKeyMappingService: KeyMappings by lazy { KeyMappings(engineDependencies.customKeyMappingService) }
    /**
     * The keyboard state machine as the service follows it: its state, and each mode change with
     * the layout of that mode once loaded (KeyboardStateUpdater kind 7).
     */
    inner class KeyboardModeManager {
        val currentState: StateFlow<KeyboardState> get() = keyboardStateMachine.currentState

        /**
         * A layout is passed on only when its mode matches the current one. Right after a switch
         * to NUMBERS the letter layout is still current, so the layout is null until the numbers
         * layout loads.
         */
        val currentMode: Flow<OutputState> =
            combine(
                keyboardStateMachine.currentState.map { it.currentMode }.distinctUntilChanged(),
                viewModel.layoutState,
            ) { mode, layout ->
                OutputState(mode, layout?.takeIf { it.mode == mode }, layoutManager.keyRows)
            }
    }

    /**
     * Lazy for the same reason: keyboardStateMachine and viewModel are injected after
     * construction.
     */
    val keyboardModeManager: KeyboardModeManager by lazy { KeyboardModeManager() }
    val settingsRepository: SettingsRepository get() = preferences
    val themeManager: ThemeHolder get() = themeSystem as ThemeHolder
    val caseTransformer: CaseTransformer get() = caseTransitionTracker as CaseTransformer

    /** The spell checker that validates and corrects typed words. */
    val textInputProcessor: CoroutineOwner get() = serviceScope

    fun getWordFrequencyRepository(): DatabaseHolder = databaseHolder

    override fun onCreate() {
        // super.onCreate comes first because everything below reads injected fields.
        super.onCreate()
        swipeDetector = SwipeDetector(SwipeInference(wordFrequencyCache))
        // The bridge is built before the pipeline, which takes it as an argument.
        outputBridge =
            InputConnectionHelper(
                inputState,
                swipeTypingHandler,
                swipeSpaceManager,
                ActionCallback(this, 0),
                ClipboardCallback(this, 17),
                ClipboardCallback(this, 18),
            )
        suggestionPipeline =
            SuggestionPipeline(
                inputState,
                outputBridge,
                languageManager,
                textPrediction,
                BigramPredictor(databaseHolder),
                userDictionaryManager,
                scope,
            )
        layoutManager = KeyboardLayoutManager()
        panelController = PanelController()
        // Until onCreateInputView creates the strip, emojiKeyboardView is null and suggestions
        // sent here are dropped.
        inputState.display =
            object : InputState.Display {
                override fun showSuggestions(suggestions: List<*>) {
                    emojiKeyboardView?.showSuggestions(suggestions)
                }

                override fun clearSuggestions() {
                    emojiKeyboardView?.clearSuggestions()
                }
            }
        // 0 cleans the clipboard, 1 to 9 follow settings, view model, languages, theme, key
        // mappings and keyboard mode; 10 (any other index) initializes the engines.
        for (index in 0..10) {
            // Each index runs in its own coroutine, and its failure is caught and logged
            // (operation "init_3" for index 3), so one failing collector does not stop the others.
            scope.launch {
                try {
                    ServiceInitCoroutine(this@UrikInputMethodService, index)()
                } catch (e: Exception) {
                    ErrorReporter.logError("UrikInputMethodService", ErrorPriority.HIGH, e, mapOf("operation" to "init_$index"))
                }
            }
        }
    }

    /** Starts the spell checker's dictionaries and the clipboard monitor (when enabled). */
    suspend fun initializeServices() {
        textInputProcessor.initializeInBackground()
        // The switch is read once, when this runs; monitoring is started only if it is on at that
        // moment.
        if (currentSettings.clipboardEnabled) {
            // A text copied while the clipboard panel is open shows in it at once.
            clipboardMonitor.onClipStored = { scope.launch { refreshClipboardPanel() } }
            clipboardMonitor.startMonitoring()
        }
    }

    override fun onCreateInputView(): View {
        // The root: the strip with the emoji button and emoji suggestions, the keys, and the emoji
        // panel over them on demand.
        val host = EmojiKeyboardView(this)
        host.themeManager = themeManager
        host.setEmojiRepository(emojiRepository)
        host.recentEmojiProvider = recentEmojiTracker
        host.onSelection =
            object : SingleArgFunction {
                override fun invoke(p1: Any?): Any? = commitEmoji(p1 as String)
            }
        host.onEmojiSuggestionSelected = { commitEmoji(it as String) }
        host.onSuggestionSelected = { pickSuggestion(it as String) }
        // A long-pressed suggestion, once confirmed, is removed from the learned words, and from
        // the cached lookups that offered it.
        host.onWordConfirmed = { word ->
            scope.launch {
                textPrediction.deleteWord(word as String)
                textPrediction.suggestionCache.clear()
                suggestionPipeline.clearSuggestions()
            }
        }
        host.onBackspace = { deleteBackward() }
        host.onClipboardButton = { showClipboardPanel() }
        // The keys, back from the emoji panel (and the search that typed its query), show the field's shift.
        host.onEmojiPanelClosed = { refreshKeyboardState() }
        // The root view is the swipe detector's canvas: it hands it the touches and shows its words.
        swipeTypingHandler.attach(swipeDetector, host)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val keyboard = SearchListener(this, themeManager, languageManager, scope)
        keyboard.onKeyInput = { key: Any? ->
            onKey(key as KeyboardKey)
            Unit
        }
        keyboard.languageCallback = { language: Any? ->
            scope.launch { InputActionCoroutine(this@UrikInputMethodService, language as String).switchLanguage() }
            Unit
        }
        // The settings go on the view before it is built, so the first build uses them.
        keyboard.applySettings(currentSettings)
        keyboardView = keyboard
        viewController = keyboard
        host.searchListener = keyboard
        keyboard.emojiView = host
        emojiKeyboardView = host
        // The key column is placed in the root. refreshKeyboard fills it later, once a layout
        // exists.
        host.setKeyboardView(column)
        keyboardHost = host
        backgroundView = column
        // The window state (size class, fold) that the adaptive display mode reads.
        (keyboardWindowManager as WindowLayoutRepository).start(host.context, scope)
        // Does nothing until the layout manager has a layout.
        refreshKeyboard()
        // The settings collector skips emissions until the input view exists: the stored settings
        // are applied to it now.
        storedSettingsApplied = scope.launch { KeyboardStateUpdater(this@UrikInputMethodService, 0).emit(settingsRepository.settingsFlow.first()) }
        return host
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        // A restart in the same field keeps the composing state; only a new field resets the
        // bridge.
        if (!restarting) {
            outputBridge.reset()
        }
        // With no editor info the type is 0: no password and no suggestion flag, so only the
        // settings decide.
        val inputType = attribute?.inputType ?: 0
        val variation = inputType and EditorInfo.TYPE_MASK_VARIATION
        val isPassword =
            variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD ||
                variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                variation == EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD
        // The mask is applied before the comparison: (inputType and flag) != 0.
        val noSuggestions = inputType and EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS != 0
        inputState.composingDisabled = isPassword
        inputState.suggestionsDisabled = isPassword || noSuggestions || !currentSettings.showSuggestions
        // -1 marks a selection the editor did not report.
        inputState.selection.start = attribute?.initialSelStart ?: -1
        inputState.selection.end = attribute?.initialSelEnd ?: -1
        // The enter key shows and sends the editor's action (a plain enter where the editor asks for none).
        val imeOptions = attribute?.imeOptions ?: 0
        viewModel.editorAction =
            if (imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) ActionType.ENTER else ActionType.fromImeAction(imeOptions and EditorInfo.IME_MASK_ACTION)
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        // The stored settings (auto-capitalization among them) decide the first shift.
        scope.launch {
            // storedSettingsApplied is null before any input view exists; join then returns at
            // once.
            storedSettingsApplied?.join()
            // 50 characters are enough to see whether the cursor starts a sentence.
            checkAutoCapitalization(outputBridge.getTextBeforeCursor(50))
            refreshKeyboard()
        }
    }

    override fun onUpdateSelection(
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int,
    ) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        inputState.selection.start = newSelStart
        inputState.selection.end = newSelEnd
        // The previous tracked position is saved before the tracker takes the new end.
        inputState.lastCursorPosition = inputState.cursorTracker.position
        inputState.cursorTracker.position = newSelEnd
        // Moves caused by the keyboard's own edits are not user moves.
        if (inputState.ignoreSelectionUpdate || inputState.committing) {
            inputState.ignoreSelectionUpdate = false
            inputState.committing = false
            return
        }
        // A report in which the cursor stayed (only the composing span changed) is no cursor move.
        if (newSelStart != newSelEnd || (newSelStart == oldSelStart && newSelEnd == oldSelEnd)) {
            return
        }
        // A cursor the keyboard itself expected is accepted once; -1 means none is expected.
        if (inputState.expectedCursor == newSelEnd) {
            inputState.expectedCursor = -1
            return
        }
        // The user moved the cursor: keep the word when the cursor stays inside it, else start
        // composing the word the cursor now touches.
        if (!outputBridge.moveCursorWithinComposing(newSelEnd)) {
            // Leaving a word commits it as it stands and clears its suggestions before the word at
            // the new cursor is taken up.
            if (inputState.composingWord.isNotEmpty()) {
                outputBridge.finishComposing()
                inputState.clearComposing()
                suggestionPipeline.clearSuggestions()
            }
            inputState.retryCount = 0
            outputBridge.updateComposingWord(newSelEnd)
        }
    }

    override fun onFinishInput() {
        super.onFinishInput()
        inputState.clearComposing()
        if (currentSettings.resetToLettersOnDismiss) {
            viewModel.switchMode(KeyboardMode.LETTERS)
        }
    }

    override fun onDestroy() {
        // The scope is cancelled first, so no coroutine touches the view after it is released.
        scope.cancel()
        keyboardView?.release()
        super.onDestroy()
    }

    /**
     * A tapped suggestion right after an autocorrection, the original word, reverts it; any other
     * goes the first commit's way (SuggestionPipeline.pickSuggestion): it is learned, replaces the
     * composing word, is followed by a space, and the next words are offered.
     */
    fun pickSuggestion(word: String) {
        val correction = inputState.lastAutocorrection
        // The revert needs no word in progress, the original word tapped, and the corrected word
        // plus one space right before the cursor. For "teh" corrected to "the", the four
        // characters "the " must precede the cursor; they are replaced by "teh ".
        if (inputState.composingWord.isEmpty() && correction != null && word == correction.original &&
            outputBridge.getTextBeforeCursor(correction.corrected.length + 1) == correction.corrected + " "
        ) {
            // Marks the edit as the keyboard's own, so the next selection report is not taken as a
            // cursor move.
            inputState.committing = true
            outputBridge.beginBatch()
            try {
                outputBridge.deleteBeforeCursor(correction.corrected.length + 1)
                outputBridge.commitText(word + " ")
                inputState.lastAutocorrection = null
                suggestionPipeline.clearSuggestions()
                updateShiftState(outputBridge.getTextBeforeCursor(50))
            } finally {
                // The batch ends even if an edit throws, so the field is never left inside a
                // batch.
                outputBridge.endBatch()
            }
            return
        }
        // The pipeline returns the job that commits the word; shift is only rechecked once it has
        // finished.
        val picked = suggestionPipeline.pickSuggestion(word, FunctionCallbackAdapter(this))
        // After the word and its space, shift and the keys follow the text as after other commits.
        scope.launch {
            picked.join()
            updateShiftState(outputBridge.getTextBeforeCursor(50))
            refreshKeyboardState()
        }
    }

    /** An emoji picked in the emoji panel or the strip goes in after the word being typed. */
    fun commitEmoji(emoji: String) {
        // A word in progress is committed first, so the emoji goes after it and not inside it.
        commitComposition()
        outputBridge.commitText(emoji)
        afterTextInput(emoji)
    }

    /** A key from the keyboard view. */
    fun onKey(key: KeyboardKey) {
        // While emoji search is open, letters, space and backspace edit its query instead of the field,
        // and the field's shift stays as it was.
        val query = emojiKeyboardView?.takeIf { it.isSearchActive }?.searchInput?.text
        val action = (key as? ActionKey)?.type
        if (query != null && (key is LetterKey || action == ActionType.SPACE || action == ActionType.BACKSPACE)) {
            when {
                key is LetterKey -> query.append(key.value)
                action == ActionType.SPACE -> query.append(' ')
                // Backspace on an empty query does nothing.
                query.isNotEmpty() -> query.delete(query.length - 1, query.length)
            }
            return
        }
        when (key) {
            is LetterKey -> {
                val text = viewModel.applyCase(key)
                // Digits, punctuation and other non-letters, and any text in a password field,
                // bypass the composing word.
                if (key.category == CharCategory.LETTER && !inputState.composingDisabled) {
                    appendToWord(text)
                } else {
                    scope.launch { handleTextInput(text) }
                }
                // After the letter is in the word, so that the word keeps the shift state it
                // started with.
                viewModel.onLetterTyped(key)
            }
            is ActionKey -> onAction(key.type)
        }
    }

    /** Adds text to the composing word and asks the pipeline for its suggestions. */
    private fun appendToWord(text: String) {
        // A word held for confirmation is settled (kept, with a space) before the new text, as
        // handleTextInput does.
        if (inputState.phase == InputPhase.AWAITING_CONFIRMATION) {
            // The word on hold is settled before new text is added, so the new text does not land
            // in the held word.
            suggestionPipeline.confirmPendingWord(::checkAutoCapitalization)
        }
        if (inputState.composingWord.isEmpty()) {
            // The word's start is recorded where the cursor is when its first character arrives.
            // cursorInWord measures from there.
            inputState.composingStart = InputConnectionHelper.getCursorPosition(outputBridge)
            // A new word: the last autocorrection is no longer revertable, and words are corrected again.
            inputState.lastAutocorrection = null
        }
        // The text goes in at the cursor's place in the word, and the cursor follows it.
        val word = inputState.composingWord
        val at = cursorInWord()
        // Example: word "helo" with the cursor 3 in, typing "l" gives "hello" with the cursor at
        // 4.
        setComposingWord(word.substring(0, at) + text + word.substring(at), at + text.length)
        // Typing resets any automatic space the bridge was holding.
        swipeSpaceManager.reset()
        if (!inputState.isSuggestionsDisabled()) {
            suggestionPipeline.run()
            showEmojiSuggestions(inputState.composingWord)
        }
    }

    /** The cursor's place in the composing word, from the field (its start 0, its end the word's length). */
    private fun cursorInWord(): Int =
        (InputConnectionHelper.getCursorPosition(outputBridge) - inputState.composingStart).coerceIn(0, inputState.composingWord.length)

    /** Shows [word] as the composing word with the cursor [cursor] characters into it, in one edit of the field. */
    private fun setComposingWord(word: String, cursor: Int) {
        inputState.composingWord = word
        // The field's report of this edit is marked as the keyboard's own, so it does not end the
        // word.
        inputState.ignoreSelectionUpdate = true
        outputBridge.beginBatch()
        try {
            outputBridge.setComposingText(word)
            // setComposingText leaves the cursor after the word, so it is moved back only when it
            // belongs inside the word. In a six-letter word with the cursor at 4, the selection is
            // set to composingStart + 4.
            if (cursor < word.length) {
                outputBridge.connection?.setSelection(inputState.composingStart + cursor, inputState.composingStart + cursor)
            }
        } finally {
            outputBridge.endBatch()
        }
    }

    /** The emoji whose keywords match the word (SuggestionTask 5) go into the strip after the words (SuggestionTask 24). */
    private fun showEmojiSuggestions(word: String) {
        // Only the lookup for the latest word runs to the end; the earlier one is cancelled.
        emojiJob?.cancel()
        emojiJob =
            scope.launch {
                emojiRepository.ensureLoaded()
                @Suppress("UNCHECKED_CAST")
                val lookup = SuggestionTask(word, emojiRepository, null, 5) as suspend CoroutineScope.() -> Any?
                val found = (withContext(Dispatchers.Default, lookup) as List<*>).take(SuggestionPipeline.MAX_SHOWN)
                // A word committed or changed meanwhile keeps the strip as it is now.
                if (inputState.composingWord != word) return@launch
                @Suppress("UNCHECKED_CAST")
                (SuggestionTask(swipeTypingHandler, found, null, 24) as suspend CoroutineScope.() -> Any?)(this)
            }
    }

    private fun onAction(type: ActionType) {
        when (type) {
            ActionType.SPACE -> {
                // The first commit's post-commit route: once the space is handled (activeJob),
                // shift is rechecked and the words that followed the committed word are offered.
                val word = inputState.composingWord
                // The space handler's job is kept in activeJob so that later steps can wait for
                // it.
                inputState.activeJob = scope.launch { handleSpaceKey(this@UrikInputMethodService) }
                // The word is captured before the space handler commits and clears it.
                scope.launch { InputActionCoroutine(this@UrikInputMethodService, word).checkCapitalization() }
            }
            ActionType.BACKSPACE -> deleteBackward()
            ActionType.ENTER, ActionType.SEARCH, ActionType.SEND, ActionType.DONE, ActionType.GO,
            ActionType.NEXT, ActionType.PREVIOUS -> performEditorAction(type)
            ActionType.SHIFT, ActionType.CAPS_LOCK -> syncShift()
            ActionType.MODE_LETTERS -> viewModel.switchMode(KeyboardMode.LETTERS)
            ActionType.MODE_NUMBERS -> viewModel.switchMode(KeyboardMode.NUMBERS)
            ActionType.MODE_SYMBOLS -> viewModel.switchMode(KeyboardMode.SYMBOLS)
            ActionType.MODE_SYMBOLS_SECONDARY -> viewModel.switchMode(KeyboardMode.SYMBOLS_SECONDARY)
            ActionType.LANGUAGE_SWITCH -> switchToNextLanguage()
            ActionType.EMOJI -> emojiKeyboardView?.handleActionButtonClick()
        }
    }

    private fun deleteBackward() {
        val word = inputState.composingWord
        // The letter before the cursor goes; with the cursor at the word's start, the character before the word
        // goes, as outside a word.
        val at = if (word.isNotEmpty()) cursorInWord() else 0
        if (at > 0) {
            // A backspace on a word held for confirmation ends the hold: it is an ordinary composing word again.
            inputState.phase = InputPhase.NORMAL
            inputState.pendingWord = null
            // Example: "helo" with the cursor at 3 becomes "heo".
            val shorter = word.removeRange(at - 1, at)
            // Deleting the last letter ends composing and clears the word and its suggestions,
            // rather than leaving an empty composing span.
            if (shorter.isEmpty()) {
                inputState.composingWord = shorter
                inputState.ignoreSelectionUpdate = true
                outputBridge.setComposingText("")
                outputBridge.finishComposing()
                inputState.clearCurrentWord()
                suggestionPipeline.clearSuggestions()
            } else {
                setComposingWord(shorter, at - 1)
            }
        } else if (inputState.isSelectionActive()) {
            // Committing empty text replaces the selection, which deletes it.
            outputBridge.commitText("")
        } else {
            // A revertable autocorrection is undone by the first backspace after it; it stays the last
            // autocorrection, so the word put back is not corrected again.
            val correction = inputState.lastAutocorrection
            // Enough text to hold the corrected word and its space, e.g. 4 characters for "the ";
            // only 1 when there is no correction.
            val before = outputBridge.getTextBeforeCursor(correction?.corrected?.length?.plus(1) ?: 1)
            if (correction != null && before == correction.corrected + " ") {
                outputBridge.deleteBeforeCursor(before.length)
                outputBridge.commitText(correction.original)
            } else {
                // A key event rather than a text edit, so the field applies its own delete, even
                // with nothing before the cursor.
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL)
            }
        }
        // Shift is rechecked after every kind of deletion.
        updateShiftState(outputBridge.getTextBeforeCursor(50))
    }

    private fun performEditorAction(type: ActionType) {
        commitComposition()
        val action = currentInputEditorInfo?.imeOptions?.and(EditorInfo.IME_MASK_ACTION) ?: EditorInfo.IME_ACTION_NONE
        // With no editor info, the flag check gives null, which is not 0, so enter puts in a plain
        // newline.
        if (type == ActionType.ENTER &&
            (action == EditorInfo.IME_ACTION_NONE || action == EditorInfo.IME_ACTION_UNSPECIFIED ||
                currentInputEditorInfo?.imeOptions?.and(EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0)
        ) {
            outputBridge.commitText("\n")
            updateShiftState(outputBridge.getTextBeforeCursor(50))
        } else if (type == ActionType.ENTER) {
            // Enter sends the editor's own action when one is set and not suppressed.
            performInputAction(action)
        } else {
            // BackgroundWorkCoroutine 28 maps the action key to its editor action and sends it.
            scope.launch { BackgroundWorkCoroutine(28, this@UrikInputMethodService, ActionKey(type))(null) }
        }
    }

    /** Sends the editor action (EditorInfo.IME_ACTION_*) to the field. */
    fun performInputAction(action: Int) {
        currentInputConnection?.performEditorAction(action)
    }

    private fun switchToNextLanguage() {
        val languages = languageManager.activeLanguages.value
        // With fewer than two languages there is nothing to switch to.
        if (languages.size < 2) return
        val current = languageManager.currentLanguage.value
        // Wraps around: with three languages and the current one at index 2, next is index 0. A
        // current language not in the list gives -1 + 1, the first.
        val next = languages[(languages.indexOf(current) + 1) % languages.size]
        scope.launch { InputActionCoroutine(this@UrikInputMethodService, next).switchLanguage() }
    }

    /** The shift key toggled the keyboard view's shift: the view model and the typing state take it. */
    private fun syncShift() {
        keyboardView?.let { keyboard ->
            viewModel.keyboardStateMutable.value =
                KeyboardState.copy(viewModel.keyboardStateMutable.value, null, keyboard.shifted, keyboard.capsLock, false, false, null, 49)
        }
        sync()
        refreshKeyboardState()
    }

    /**
     * Takes caps lock and the capitalization mode from the keyboard state; a word being typed keeps
     * the mode it started with, so its corrections are cased like it.
     */
    fun sync() {
        val state = viewModel.keyboardState.value
        // Caps lock is taken even while a word is in progress; only the capitalization mode waits
        // for the next word.
        inputState.capsLockLocked = state.isCapsLockOn
        if (inputState.composingWord.isNotEmpty()) return
        inputState.capitalizationMode =
            when {
                state.isCapsLockOn -> InputState.CapitalizationMode.ALL_CAPS
                state.isShiftPressed -> InputState.CapitalizationMode.FIRST_LETTER
                else -> InputState.CapitalizationMode.NONE
            }
    }

    /**
     * Turns shift on at the start of a sentence (empty text, or text ending in . ! ? and spaces) when
     * auto-capitalization is on; caps lock is left alone.
     */
    fun checkAutoCapitalization(textBeforeCursor: String) {
        // Nothing changes while caps lock is on or auto-capitalization is off.
        if (!currentSettings.autoCapitalizationEnabled || inputState.isCapsLockOn()) return
        if (startsSentence(textBeforeCursor)) {
            val state = viewModel.keyboardStateMutable.value
            // The state is written only when shift is not already on, so an unchanged state is not
            // emitted again.
            if (!state.isShiftPressed) {
                viewModel.keyboardStateMutable.value = KeyboardState.copy(state, null, true, false, true, false, null, 53)
            }
        }
        sync()
    }

    /**
     * After an edit: shift on at a sentence start, and an automatic shift that no longer applies
     * turned off.
     */
    fun updateShiftState(textBeforeCursor: String) {
        val state = viewModel.keyboardStateMutable.value
        // Only an automatic shift is withdrawn; a shift the user pressed stays.
        if (state.isAutoShift && !startsSentence(textBeforeCursor)) {
            viewModel.keyboardStateMutable.value = KeyboardState.copy(state, null, false, false, false, false, null, 53)
        }
        checkAutoCapitalization(textBeforeCursor)
    }

    private fun startsSentence(textBeforeCursor: String): Boolean {
        val trimmed = textBeforeCursor.trimEnd()
        // Empty text, or text that is only whitespace, starts a sentence.
        if (trimmed.isEmpty()) return true
        // No capital right after the text without a space (e.g. "e.g" typed on).
        if (trimmed.length == textBeforeCursor.length) return false
        // "Hi. " and "Hi!\n" start a sentence; "Hi." (no space after) and "Hi " do not; any text
        // ending in a newline does.
        return trimmed.last() == '.' || trimmed.last() == '!' || trimmed.last() == '?' || textBeforeCursor.last() == '\n'
    }

    /**
     * The word is part of a link, e-mail address or path (from the text before the cursor and the
     * text typed next), so it is neither spell-checked nor corrected.
     */
    fun isUrlLike(word: String, textBeforeCursor: String, next: String): Boolean {
        val token = (textBeforeCursor.substringAfterLast(' ').substringAfterLast('\n') + next).trim()
        // With nothing around the cursor, the word itself is judged.
        val candidate = if (token.isEmpty()) word else token
        // A dot counts only inside the token: "e.g" is link-like, while "end." and ".net" are not
        // by that rule.
        return candidate.contains("://") || candidate.startsWith("www.", ignoreCase = true) ||
            candidate.contains('@') || candidate.contains('/') ||
            (candidate.contains('.') && !candidate.endsWith('.') && candidate.indexOf('.') > 0)
    }

    /** Characters that end a word: whitespace and punctuation other than apostrophe and hyphen. */
    fun isWordSeparator(c: Char): Boolean = c.isWhitespace() || (!c.isLetterOrDigit() && c != '\'' && c != '-')

    fun isSentenceEndingPunctuation(c: Char): Boolean = c == '.' || c == '!' || c == '?'

    /** A correction is applied only when it keeps the word's length within two characters. */
    fun isSafeForAutocorrect(correction: String): Boolean {
        val typed = inputState.currentWord()
        // A blank correction, or one that changes only the case of the typed word, is never
        // applied.
        if (correction.isBlank() || correction.equals(typed, ignoreCase = true)) return false
        // "teh" to "the" differs by 0 and passes; "a" to "about" differs by 4 and is refused.
        return kotlin.math.abs(correction.length - typed.length) <= 2
    }

    /** Commits the composing word as it stands. */
    fun commitComposition() {
        if (inputState.composingWord.isNotEmpty()) {
            // The finishing edit is marked as the keyboard's own, so its selection report is
            // ignored.
            inputState.committing = true
            outputBridge.finishComposing()
            inputState.clearCurrentWord()
        }
        // The hold is ended even when there was no word to commit.
        inputState.phase = InputPhase.NORMAL
        inputState.pendingWord = null
    }

    /** After text input: recheck shift for the text now before the cursor. */
    fun afterTextInput(text: String) {
        updateShiftState(outputBridge.getTextBeforeCursor(50))
    }

    fun onWordCommitted() {
        inputState.committing = false
        refreshKeyboardState()
    }

    fun onCharacterCommitted() {
        inputState.committing = false
        updateShiftState(outputBridge.getTextBeforeCursor(50))
    }

    fun resetSwipeState() {
        swipeDetector.reset()
        swipeSpaceManager.reset()
    }

    /** Shift state and key labels after a commit. */
    fun refreshKeyboardState() {
        sync()
        val state = viewModel.keyboardState.value
        keyboardView?.setShifted(state.isShiftPressed || state.isCapsLockOn, inputState.capsLockLocked)
    }

    fun setLocale(locale: LocaleTag) = applyLocale(locale)

    /** Spell checking and casing follow the language typed now. */
    fun applyLocale(locale: LocaleTag) {
        swipeDetector.setInputLocale(locale.tag)
    }

    /** Swipe typing works on the letter layout only, and only when enabled. */
    fun updateSwipeEnabledState(mode: KeyboardMode) {
        // Read from the settings at call time, so it must be called again after a settings or mode
        // change.
        swipeDetector.enabled = currentSettings.swipeEnabled && mode == KeyboardMode.LETTERS
    }

    /** Rebuilds the keyboard view for the current layout. */
    fun refreshKeyboard() {
        // Each step returns quietly until the input view and a layout exist.
        val keyboard = keyboardView ?: return
        val column = backgroundView as? ViewGroup ?: return
        val layout = layoutManager.currentLayout ?: return
        keyboard.applySettings(currentSettings)
        // The old key view is removed before the new one goes in, so the column holds only one
        // keyboard.
        column.removeAllViews()
        column.addView(keyboard.buildKeyboardView(layout))
        refreshKeyboardState()
    }

    /** Shows the clipboard panel over the keys and loads its items; its close button hides it. */
    fun showClipboardPanel() {
        val host = emojiKeyboardView ?: return
        // The panel is created once and reused; its dismiss callback removes it from the root and
        // shows the keys again.
        val panel =
            clipboardPanel ?: ClipboardAdapter(this, themeManager).also { created ->
                created.dismissCallback = DismissCallback {
                    host.removeView(created)
                    panelController?.show(Panel.KEYBOARD)
                }
                clipboardPanel = created
            }
        // Added only when it has no parent, so a second tap does not add it twice.
        if (panel.parent == null) host.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        panelController?.show(Panel.CLIPBOARD)
        refreshClipboardPanel()
    }

    /** Reloads the clipboard items when the clipboard panel is on show. */
    fun refreshClipboardPanel() {
        val panel = clipboardPanel ?: return
        // Items are loaded only while the panel is shown; a clip stored with the panel closed
        // waits for the next opening.
        if (panelController?.panelState?.value == Panel.CLIPBOARD) {
            scope.launch {
                // A failed read loads as an empty list rather than stopping the load.
                val pinned = clipboardRepository.getPinnedItems().getOrDefault(emptyList())
                val recent = clipboardRepository.getRecentItems().getOrDefault(emptyList())
                @Suppress("UNCHECKED_CAST")
                launch(block = BundledLayoutLoader(panel, pinned, recent, this@UrikInputMethodService, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /** Inflates an autofill suggestion chip for the suggestion strip; null when it cannot. */
    suspend fun inflateSuggestionView(suggestion: InlineSuggestion, size: Size): View? =
        suspendCancellableCoroutine { continuation ->
            try {
                // The chip inflates on the main executor. An exception resumes with null, so the
                // caller always gets an answer.
                suggestion.inflate(this, size, mainExecutor) { view -> continuation.resume(view) }
            } catch (e: Exception) {
                continuation.resume(null)
            }
        }
}
