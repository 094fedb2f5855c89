package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The theme list as a settings screen (the fragment form of ThemePickerActivity): one row per
 * catalogue theme with its preview; a tap selects the theme, the heart marks it as a favourite.
 * The host sets the three dependencies before the fragment is shown.
 */
class ThemeFragment : Fragment() {
    lateinit var themePreferences: ThemeController
    lateinit var themeEngine: ThemeEngine
    lateinit var themeRepository: ThemeHolder

    private var adapter: ThemeListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        val current = (themeRepository.themeState.value as KeyboardTheme).id
        val onClick = { block: suspend (KeyboardTheme) -> Unit ->
            object : ThemeCallback {
                override fun invoke(theme: Any?): Any? {
                    viewLifecycleOwner.lifecycleScope.launch { block(theme as KeyboardTheme) }
                    return Unit
                }
            }
        }
        val themeAdapter = ThemeListAdapter(
            themeEngine.themes(),
            themePreferences.selectedThemeId.value ?: current,
            themePreferences.favoriteIds.value,
            onClick { themePreferences.selectTheme(it.id) },
            onClick { themePreferences.toggleFavorite(it.id) },
        )
        adapter = themeAdapter
        list.adapter = themeAdapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { themePreferences.collectSettings() }
        @Suppress("UNCHECKED_CAST")
        val collectors = SuggestionTask(this, null, 8) as suspend CoroutineScope.() -> Any?
        scope.launch { collectors() }
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    fun showSelected(id: String) {
        val themeAdapter = adapter ?: return
        themeAdapter.selectedThemeId = id
        themeAdapter.notifyDataSetChanged()
    }

    fun showFavorites(ids: Set<String>) {
        val themeAdapter = adapter ?: return
        themeAdapter.favoriteIds = ids
        themeAdapter.notifyDataSetChanged()
    }
}
