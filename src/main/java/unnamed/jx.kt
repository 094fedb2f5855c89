package unnamed

/**
 * Stands for kotlin.collections.EmptyList (b = INSTANCE). Written in Kotlin so that Kotlin
 * callers get a List<Nothing>, which fits any list type; Java reads it as the static field jx.b.
 */
object jx {
    @JvmField
    val b: List<Nothing> = emptyList()
}
