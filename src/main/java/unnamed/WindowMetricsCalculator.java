/*
 * Builds WindowMetrics, which pair bounds with a density, for an activity or a context, using
 * WindowManager.getCurrentWindowMetrics. The two static instances behave the same way.
 * computeActivityLayout gets its bounds from the provider that WindowMetricsProviders.current()
 * returns, not from this instance's getActivityBounds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowMetricsCalculator implements WindowMetricsProvider, ActivityLayoutCalculator {
    public static final WindowMetricsCalculator activityInstance = new WindowMetricsCalculator();
    public static final WindowMetricsCalculator contextInstance = new WindowMetricsCalculator();

    @Override
    public WindowMetrics computeActivityLayout(Activity activity, DensityProvider densityProvider) {
        Object boundsCompanion = WindowBounds.Companion;
        WindowMetricsProvider.Companion.getClass();
        // The bounds come from whichever provider current() returns, and the density comes from
        // densityProvider.
        WindowBounds bounds = new WindowBounds(WindowMetricsProviders.current().getActivityBounds(activity));
        float density = densityProvider.activityDensity(activity);
        return new WindowMetrics(bounds, density);
    }

    @Override
    public Rect getActivityBounds(Activity activity) {
        // Takes the bounds of the window's current metrics.
        Rect bounds = activity.getSystemService(WindowManager.class)
            .getCurrentWindowMetrics()
            .getBounds();
        bounds.getClass();
        return bounds;
    }

    @Override
    public WindowMetrics computeContextLayout(Context context, DensityProvider densityProvider) {
        WindowManager wmManager = context.getSystemService(WindowManager.class);
        // Here the density is read from the context's display metrics.
        float density = context.getResources().getDisplayMetrics().density;
        Rect bounds = wmManager.getCurrentWindowMetrics().getBounds();
        // A null bounds throws NullPointerException instead of producing metrics.
        return new WindowMetrics(Objects.requireNonNull(bounds), density);
    }
}
