package unnamed

/**
 * A language candidate of the language detector (ki1), under its shrunk name: a = the language
 * tag, b = how confident the detection is (0 to 1), c = how much the user typed in it (0 to 1).
 */
class ly1(
    @JvmField val a: String,
    @JvmField val b: Float,
    @JvmField val c: Float,
)
