package unnamed

/**
 * The language slice of the settings (StageCollector stage 3): the enabled languages, the active
 * one, the alternative layout language and whether the first letter is capitalized.
 */
data class LanguageSettings(
    @JvmField val enabledLocales: List<*>,
    @JvmField val activeLocale: String,
    @JvmField val alternativeLocale: String?,
    @JvmField val autoCapitalize: Boolean,
)
