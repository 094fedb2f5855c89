package unnamed

/**
 * The onEach actions of LanguageStateHolder (BackgroundJob kind 6), called as suspend functions
 * (value, continuation) without suspending. Kind 0 applies changed settings to the holder; kind 1
 * stores the recomputed list of languages whose dictionaries are used.
 */
class HolderUpdateAction(
    private val holder: LanguageStateHolder,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?, completion: Any?): Any? {
        // Every kind but 0 takes value as the list of enabled languages.
        when (kind) {
            0 -> {
                val settings = value as SettingsState
                holder._language.value = settings.primaryLayoutLanguage
                holder._inputLanguage.value = settings.primaryLanguage
                // The unchecked cast lets a list of other types through until an element is read.
                holder._selectedLanguages.value = settings.activeLanguages as List<String>
                holder._enabled.value = settings.mergedDictionaries
            }
            else -> holder._enabledLanguages.value = value as List<String>
        }
        // Nothing suspends, so Unit is returned directly and COROUTINE_SUSPENDED never is.
        return Unit
    }
}
