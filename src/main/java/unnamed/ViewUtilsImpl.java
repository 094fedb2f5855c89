/*
 * Passes transition alpha, transition visibility, frame bounds and matrix changes for views
 * straight to the same-named methods on the platform View or ViewGroup. No extra handling is
 * added.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtilsImpl extends ViewUtilsBase {
    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Sets all four edges in one platform call.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(ViewGroup group, Matrix matrix) {
        // Takes a ViewGroup instead of a View, matching the platform method it calls.
        group.transformMatrixToLocal(matrix);
    }

    @Override
    public final void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
