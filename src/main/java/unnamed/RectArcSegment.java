/*
 * A path step that appends an arc inside a fixed rectangle. The path is first mapped back through
 * the inverse of the given matrix, the arc is added in those local coordinates, and the path is
 * then mapped forward again. startAngle and sweepAngle are mutable and are set after construction.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class RectArcSegment extends PathTransform {
    /**
     * A single RectF reused by every instance and every call, and overwritten on each transform.
     */
    public static final RectF scratchRect = new RectF();

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public RectArcSegment(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void transform(Matrix matrix, Path path) {
        // The inverse is written into the matrix this instance inherits, so that matrix is
        // overwritten on every call.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        float left = this.left;
        float top = this.top;
        float right = this.right;
        float bottom = this.bottom;
        RectF scratch = scratchRect;
        scratch.set(left, top, right, bottom);
        // With forceMoveTo false, the arc joins the path's current point with a line segment
        // instead of starting a new contour.
        path.arcTo(scratch, startAngle, sweepAngle, false);
        // Maps the whole path, including the new arc, back into the caller's coordinates.
        path.transform(matrix);
    }
}
