package unnamed

/**
 * Orders suggested words shortest first (closest to what was typed); the sort is stable, so
 * words of equal length keep their relevance order. kind tells which comparator of the shrunk
 * lambda group this was; only the length order (17) exists.
 */
class SuggestionComparator(
    @JvmField val kind: Int,
) : Comparator<String> {
    /**
     * kind is not read; every instance orders by length alone.
     */
    override fun compare(a: String, b: String): Int = a.length.compareTo(b.length)
}
