/*
 * Bundles a ColorStateList with the configuration and theme it was resolved under, so it can serve
 * as a resource lookup key.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemedResourceKey {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    public final int themeHash;

    public ThemedResourceKey(ColorStateList colorStateList,
            Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        // Only the theme's hash is stored, not the theme itself, and a null theme is stored as 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
