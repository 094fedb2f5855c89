package unnamed

/**
 * Combine transform of LanguageStateHolder (BackgroundJob kind 6), called as a suspend function
 * (active languages, primary language, multilingual flag, continuation) without suspending: all
 * active languages when multilingual, else the primary language alone.
 */
class StateCombiner(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * multilingual must be a Boolean and primary a String, or the casts throw; active is returned
     * as is.
     */
    override fun invoke(active: Any?, primary: Any?, multilingual: Any?, completion: Any?): Any? =
        if (multilingual as Boolean) active else listOf(primary as String)
}
