package unnamed

/** What the privacy & data screen shows: whether clipboard history is kept. */
data class SharingOptions(
    @JvmField val clipboardEnabled: Boolean,
)
