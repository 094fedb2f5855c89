package unnamed;

/**
 * The state a settings-following holder starts from before the store is read (ClipboardSession's
 * state flow): the default settings.
 */
public final class StateDefaults {
    private StateDefaults() {
    }

    /**
     * A new instance on every call, so holders never share one state object.
     */
    public static SettingsState initial() {
        return new SettingsState();
    }
}
