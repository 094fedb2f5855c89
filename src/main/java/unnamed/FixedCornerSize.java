package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/** A corner size with a fixed value, clamped between zero and half of the smaller side of the bounds. */
public final class FixedCornerSize implements CornerSize {
	public final float size;

	public FixedCornerSize(float size) {
		this.size = size;
	}

	/**
	 * Bounds of 100 by 40 cap the size at 20, so 30 gives 20 and -5 gives 0.
	 */
	@Override public final float getCornerSize(RectF bounds) {
		float maxCornerSize = Math.min(bounds.width() / 2.0f, bounds.height() / 2.0f);
		float size = this.size;
		return size < 0.0f ? 0.0f : size > maxCornerSize ? maxCornerSize : size;
	}

	@Override public final boolean equals(Object o) {
		// Two sizes are equal only when their floats compare equal with ==.
		if (this == o) return true;
		if (!(o instanceof FixedCornerSize)) return false;
		FixedCornerSize other = (FixedCornerSize) o;
		return size == other.size;
	}

	@Override public final int hashCode() {
		return Arrays.hashCode(new Object[] {size});
	}
}
