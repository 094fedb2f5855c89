package unnamed;

/** The companion object of ThemePickerActivity; it holds no state and only anchors its static members. */
public final class ThemePickerCompanion {
}
