package unnamed

/**
 * Characters that word matching ignores: apostrophes, hyphens, periods, the soft hyphen, zero-width
 * characters and combining marks. "don't" and "dont" match once they are removed.
 */
object CharClassifier {
    /**
     * JvmStatic lets Java call CharClassifier.isIgnorable directly. Any non-spacing mark counts,
     * so a letter plus a combining accent matches the bare letter.
     */
    @JvmStatic
    fun isIgnorable(c: Char): Boolean =
        when (c) {
            '\'', '\u2019', '\u2018', '\u02BC', '-', '\u2010', '\u2011', '.', '\u00AD', '\u200B', '\u200C', '\u200D' -> true
            else -> Character.getType(c) == Character.NON_SPACING_MARK.toInt()
        }
}

/** Characters SpellDictionaryLoader removes to build a dictionary word's stripped form. */
internal fun isStrippableChar(c: Char): Boolean = CharClassifier.isIgnorable(c)
