package unnamed

/** Told when the swipe vocabulary of a language set is loaded and ranked. */
fun interface PreloadListener {
    fun onPreloaded(languages: List<String>, wordCount: Int)
}
