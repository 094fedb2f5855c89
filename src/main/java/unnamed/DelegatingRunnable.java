/*
 * Callback bound to one theme that forwards it to one of the adapter's click handlers.
 */
package unnamed;

import kotlin.Unit;

public final class DelegatingRunnable implements DismissCallback {
    public final int variant;
    public final ThemeListAdapter coordinator;
    public final KeyboardTheme theme;

    public DelegatingRunnable(ThemeListAdapter coordinator, KeyboardTheme theme, int variant) {
        this.variant = variant;
        this.coordinator = coordinator;
        this.theme = theme;
    }

    @Override
    public final Object run() {
        // Variant 0 calls onThemeClick and any other value calls onFavoriteClick; both return Unit
        // because run must return a value.
        switch (this.variant) {
            case 0:
                this.coordinator.onThemeClick.invoke(this.theme);
                return Unit.INSTANCE;
            default:
                this.coordinator.onFavoriteClick.invoke(this.theme);
                return Unit.INSTANCE;
        }
    }
}
