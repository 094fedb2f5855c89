package unnamed;

/** The companion object of ThemeListAdapter; it holds no state and only anchors its static members. */
public final class ThemeListAdapterCompanion {
}
