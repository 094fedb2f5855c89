package unnamed

/** The emoji keywords of one language file (assets/emoji/<locale>.json): emoji to its keywords. */
data class EmojiLanguageData(
    val locale: String,
    val emojis: Map<String, List<String>>,
)
