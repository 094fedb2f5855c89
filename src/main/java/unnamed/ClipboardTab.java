package unnamed;

/** The two lists of the clipboard panel. */
public enum ClipboardTab {
    /**
     * The panel starts on RECENT; any tab other than PINNED shows the recent list.
     */
    PINNED,
    RECENT
}
