package unnamed

import androidx.fragment.app.Fragment

/**
 * The theme list as a settings screen. Only the first commit's SuggestionTask kind 8 names it,
 * launching two ThemeCollectors for it; nothing creates that task or opens this screen (the theme
 * picker is ThemePickerActivity), so it holds nothing more.
 */
class ThemeFragment : Fragment()
