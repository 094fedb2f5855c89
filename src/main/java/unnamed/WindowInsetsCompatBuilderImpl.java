/*
 * Builds compat window insets on top of a platform WindowInsets.Builder. Each inset setter
 * converts its compat value to platform insets and writes it into that builder. build() runs
 * prepare(), builds the platform insets, wraps them and then applies the overriding insets to the
 * wrapper. A builder can start empty or be seeded from existing insets.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatBuilderImpl extends WindowInsetsCompatImpl {
    public final WindowInsets.Builder platformBuilder;

    public WindowInsetsCompatBuilderImpl() {
        this.platformBuilder = WindowInsetsBuilderHelper.newBuilder();
    }

    public WindowInsetsCompatBuilderImpl(WindowInsetsState insets) {
        super(insets);
        WindowInsets unwrapped = insets.toWindowInsets();
        // Seeds the platform builder from the given insets when they unwrap to a platform object;
        // when they unwrap to null, it starts from an empty builder.
        this.platformBuilder = unwrapped != null ? WindowInsetsBuilderHelper.newBuilder(unwrapped) : WindowInsetsBuilderHelper.newBuilder();
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public WindowInsetsState build() {
        // prepare() runs before the platform build, so anything it applies to this builder ends up
        // in the built insets.
        prepare();
        WindowInsetsState wrapped = WindowInsetsState.create(this.platformBuilder.build(), null);
        // Only the overriding insets are copied onto the wrapped result; the set insets and the
        // display cutout come from the platform builder.
        wrapped.impl.setOverriddenInsets(this.mappedInsets);
        return wrapped;
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public void setSystemWindowInsets(InsetsCompat systemWindowInsets) {
        // Each setter in this class overwrites only its own inset type in the shared platform
        // builder, and the last value set is the one that build() uses.
        WindowInsetsBuilderHelper.setSystemWindowInsets(this.platformBuilder, systemWindowInsets.toPlatformInsets());
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public void setStableInsets(InsetsCompat stableInsets) {
        WindowInsetsBuilderHelper.setStableInsets(this.platformBuilder, stableInsets.toPlatformInsets());
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public void setSystemGestureInsets(InsetsCompat insets) {
        WindowInsetsBuilderHelper.setSystemGestureInsets(this.platformBuilder, insets.toPlatformInsets());
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public void setMandatorySystemGestureInsets(InsetsCompat insets) {
        WindowInsetsBuilderHelper.setMandatorySystemGestureInsets(this.platformBuilder, insets.toPlatformInsets());
    }

    @Override // unnamed.WindowInsetsCompatImpl
    public void setTappableElementInsets(InsetsCompat insets) {
        WindowInsetsBuilderHelper.setTappableElementInsets(this.platformBuilder, insets.toPlatformInsets());
    }
}
