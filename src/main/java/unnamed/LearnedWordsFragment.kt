/*
 * Builds the learned-words screen in code and keeps it in step with LearnedWordsViewModel.
 * onCreate gets the view model through a factory over the application's Hilt component.
 * onCreateView builds a column of header, status line and list, with AlphabetSideBar laid over its
 * end edge. onViewCreated starts the collectors that feed render and the toasts while the view is
 * started. render sorts the words, hands them to WordAdapter, gives the side bar their initials
 * and sets the status line. The bar and the adapter both use initialOf, so a letter picked on the
 * bar finds the rows that produced it.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.milaro.keyboard.R
import com.milaro.keyboard.data.database.LearnedWord
import com.milaro.keyboard.settings.learnedwords.AlphabetSideBar
import com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The learned-words screen (also named LearnedWordsScreen and LearnedWordsView): every word the
 * keyboard learned, sorted, with a letter bar to jump through the list. A tap on a word asks before
 * deleting it (DispatchFunction 3); "Delete all" asks before deleting every word (DialogClickListener
 * 1). The list follows the view model's state (FlowCollector2 4 calls [render]); its events are
 * shown as toasts.
 */
class LearnedWordsFragment : Fragment() {
    lateinit var viewModel: LearnedWordsViewModel

    private lateinit var list: RecyclerView
    private lateinit var status: TextView
    private lateinit var sideBar: AlphabetSideBar
    private val adapter = WordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context must be Hilt's generated component manager with an
        // AppComponentImpl component, or this cast throws while the fragment is created.
        val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
        val factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = FactoryProvider(component, 6, 1).get() as T
            }
        // Scoped to this fragment, so the factory runs only when no view model is stored yet, and
        // a recreated view reuses the stored one.
        viewModel = ViewModelProvider(this, factory)[LearnedWordsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = resources.displayMetrics.density
        // 16 dp in pixels, e.g. 32 at density 2.
        val padding = (16 * density).toInt()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(padding, padding, padding, padding)
        val header = LinearLayout(context)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        val title = TextView(context)
        title.text = getString(R.string.learned_words_title)
        title.textSize = 22f
        // Width 0 with weight 1 lets the title take the row's spare width, which pushes the button
        // to the end.
        header.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val deleteAll = Button(context)
        deleteAll.id = R.id.learned_words_delete_all
        deleteAll.text = getString(R.string.learned_words_delete_all)
        deleteAll.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(R.string.learned_words_delete_all)
                .setMessage(R.string.learned_words_delete_all_confirm)
                .setPositiveButton(android.R.string.ok, DialogClickListener(1, this))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        header.addView(deleteAll)
        column.addView(header)
        status = TextView(context)
        status.id = R.id.learned_words_status
        column.addView(status)
        list = RecyclerView(context)
        list.id = R.id.learned_words_list
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Height 0 with weight 1 gives the list whatever height the header and status line leave.
        column.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val root = FrameLayout(context)
        root.addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        sideBar = AlphabetSideBar(context)
        sideBar.id = R.id.learned_words_side_bar
        sideBar.listener =
            object : LetterSelectedListener {
                override fun onLetterSelected(letter: Any?) {
                    // The letter is turned to text as it stands; a null gives "null", which
                    // matches no initial, so position is -1 and nothing scrolls.
                    val position = adapter.firstPositionOf(letter.toString())
                    // Offset 0 puts the first word with that initial at the top of the list.
                    if (position >= 0) (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                }
            }
        // Added after the column, so the FrameLayout draws the 32 dp bar above the list at its end
        // edge.
        root.addView(
            sideBar,
            FrameLayout.LayoutParams((32 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END),
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toaster = KeyboardViewBuilder(requireContext(), 0.toByte())
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view stops and start again when it starts, so
            // no render or toast reaches a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // BackgroundJob 7 collects the view model's words into render (FlowCollector2 4).
                @Suppress("UNCHECKED_CAST")
                launch(block = BackgroundJob(this@LearnedWordsFragment, null, 7) as suspend CoroutineScope.() -> Unit)
                // Each event must be a SettingEvent, or the cast throws inside this collector.
                launch { viewModel.stateHolder.collect { event -> toaster.showError(event as SettingEvent) } }
            }
        }
    }

    /** Shows a WordsState: the words sorted without regard to case, the letters they start with. */
    fun render(value: Any?) {
        val state = value as WordsState
        // sortedBy is stable, so words that are equal when lowercased keep the order the state
        // gave them.
        val words = state.words.map { it as LearnedWord }.sortedBy { it.word.lowercase(Locale.ROOT) }
        adapter.submit(words)
        // Initials in list order with repeats dropped, e.g. "1st", "apple", "Avocado", "banana"
        // give "#", "A", "B".
        sideBar.letters = words.map { initialOf(it.word) }.distinct()
        sideBar.invalidate()
        status.text =
            when {
                // The loading text shows only while nothing is listed; a load running over words
                // already shown leaves the status empty.
                state.isLoading && words.isEmpty() -> getString(R.string.learned_words_loading)
                words.isEmpty() -> getString(R.string.learned_words_empty)
                else -> ""
            }
        // An empty text hides the line, so it takes no room above the list.
        status.visibility = if (status.text.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun confirmDelete(word: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(word)
            .setMessage(R.string.learned_words_delete_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ -> DispatchFunction(3, this).invoke(word) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private inner class WordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var words: List<LearnedWord> = emptyList()

        fun submit(newWords: List<LearnedWord>) {
            // The list is replaced rather than merged, and every row is bound again.
            words = newWords
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        /**
         * Returns the first index whose initial equals the letter, or -1 when none does.
         */
        fun firstPositionOf(letter: String): Int = words.indexOfFirst { initialOf(it.word) == letter }

        override fun getItemCount(): Int = words.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            // The end padding is three times the others (36 dp), keeping the text clear of the
            // side bar drawn over the list's end.
            row.setPadding(padding, padding, padding * 3, padding)
            row.textSize = 16f
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val word = words[position]
            val row = holder.itemView as TextView
            row.text = "${word.word}  ·  ${word.languageTag}  ·  ${word.frequency}"
            // The listener is set on every bind because rows are reused, and it captures this
            // position's word.
            row.setOnClickListener { confirmDelete(word.word) }
        }
    }

    private companion object {
        /**
         * Upper-cases the first character, e.g. "apple" gives "A"; an empty word, or one starting
         * with a digit or sign, gives "#".
         */
        fun initialOf(word: String): String =
            word.take(1).uppercase(Locale.ROOT).let { if (it.isNotEmpty() && it[0].isLetter()) it else "#" }
    }
}
