/*
 * Abstract ContextWrapper built with a null base context, with a static check of whether a
 * context's Resources is a ResourcesMarker.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourceGuard extends ContextWrapper {
    public static final Object PLACEHOLDER = null;

    public static void checkResources(final Context context) {
        if (!(context.getResources() instanceof ResourcesMarker)) {
            context.getResources();
            int level = RuntimeInfo.level;
        }
    }

    protected ResourceGuard() {
        super(null);
    }
}
