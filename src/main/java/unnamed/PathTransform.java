/*
 * Base for path transforms: each instance owns a `Matrix` allocated once in the constructor, and
 * subclasses apply a given matrix to a path.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransform {
    public final Matrix matrix;

    public PathTransform() {
        this.matrix = new Matrix();
    }

    public abstract void transform(Matrix matrix, Path path);
}
