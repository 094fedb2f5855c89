package unnamed;

/** Companion object of LayoutInputViewModel; it holds no members. */
public final class LayoutInputCompanion {
}
