/*
 * Groups shadow draw operations and draws them in list order, with later children painting over
 * earlier ones.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class CompositeDrawable extends ShadowDrawOperation {
    /**
     * The caller's list is kept as given, so later changes to it change what draw paints.
     */
    public final ArrayList<ShadowDrawOperation> children;

    public final Matrix matrix;

    public CompositeDrawable(ArrayList<ShadowDrawOperation> arrayList, Matrix matrix) {
        this.children = arrayList;
        this.matrix = matrix;
    }

    /**
     * Every child receives the same painter, n and canvas, and only the matrix is replaced.
     */
    @Override
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int n, Canvas canvas) {
        // children are drawn with the stored matrix, not the one passed in
        final int size = children.size();
        for (int i = 0; i < size; i++) {
            children.get(i).draw(this.matrix, shadowPainter, n, canvas);
        }
    }
}
