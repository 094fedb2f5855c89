package unnamed;

/** The companion object of ColorSwatchHolder; it holds no state and only anchors its static members. */
public final class ColorSwatchCompanion {
}
