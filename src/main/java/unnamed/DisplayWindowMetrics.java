/*
 * Value object pairing window bounds with a display density, with equality, hashing and a readable
 * form built from both fields.
 */
package unnamed;

import android.graphics.Rect;

import androidx.window.core.Bounds;

public final class DisplayWindowMetrics {

    public final Bounds _bounds;
    public final float density;

    public DisplayWindowMetrics(Bounds _bounds, float density) {
        this._bounds = _bounds;
        this.density = density;
    }

    /**
     * Wraps the Rect in Bounds so both constructors store bounds the same way.
     */
    public DisplayWindowMetrics(Rect bounds, float density) {
        this._bounds = new Bounds(bounds);
        this.density = density;
    }

    public final boolean equals(Object obj) {
        Class<?> type;

        // Equality needs the exact same class, so a subclass instance is never equal. A null
        // argument yields a null type and fails the class check.
        if (this == obj) return true;

        if (null != obj) {
            type = obj.getClass();
        } else {
            type = null;
        }

        if (!DisplayWindowMetrics.class.equals(type)) return false;

        DisplayWindowMetrics that = (DisplayWindowMetrics) obj;

        if (!EqualityUtils.areEqual(_bounds, that._bounds)) return false;

        // Plain float comparison, so a NaN density is never equal to itself.
        return density == that.density;
    }

    public final int hashCode() {
        // Bounds hash times 31 plus the density hash. With a bounds hash of 2 and a density of
        // 1.0f, the result is 62 + Float.hashCode(1.0f).
        return Float.hashCode(density) + (_bounds.hashCode() * 31);
    }

    public final String toString() {
        return "WindowMetrics(_bounds=" + _bounds + ", density=" + density + ")";
    }
}
