package unnamed

/** An autocorrection just made on space: the word as typed and its replacement, kept for revert. */
data class Autocorrection(
    @JvmField val original: String,
    @JvmField val corrected: String,
)

/** The last word committed: as typed, and as committed (after any correction). */
data class CommittedWord(
    @JvmField val typed: String,
    @JvmField val committed: String,
)
