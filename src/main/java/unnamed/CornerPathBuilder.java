/*
 * Builds a closed outline for a rectangle whose four corners come from the shape appearance, or
 * from fixed radii when given. A first pass sizes each corner and sets a transform that places it
 * at its bounds corner, rotated into place, plus an edge transform at that corner's end point. A
 * second pass draws each corner followed by a straight edge to the next corner. Edges that overlap
 * a corner go into a separate path that is unioned into the result at the end. When a shadow
 * listener is given, each corner and edge also records its shadow operations into the listener's
 * drawable.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

public final class CornerPathBuilder {
    /**
     * All arrays, matrices and paths are reused scratch state, so one builder must not serve two
     * appendShapePath calls at once.
     */
    public final ShapeTreatment[] cornerTreatments = new ShapeTreatment[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final PointF pointF = new PointF();
    public final Path edgePath = new Path();
    public final Path boundsPath = new Path();
    public final ShapeTreatment edge = new ShapeTreatment();
    public final float[] scratch = new float[2];
    public final float[] matrixPoints = new float[2];
    public final Path edgeCheckPath = new Path();
    public final Path cornerCheckPath = new Path();

    /**
     * Always true here, so edges are checked against the corners they join.
     */
    public final boolean edgeIntersectionCheckEnable;

    public CornerPathBuilder() {
        edgeIntersectionCheckEnable = true;

        for (int i = 0; i < 4; i++) {
            cornerTreatments[i] = new ShapeTreatment();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }

    // Corners are indexed clockwise: 0 top right, 1 bottom right, 2 bottom left, 3 top left.
    public final void appendShapePath(
            ShapeAppearance appearance,
            float[] cornerRadii,
            float interpolation,
            RectF bounds,
            ShadowListener shadow,
            Path path) {
        // The caller's path is emptied first; the result replaces its contents.
        path.rewind();

        edgePath.rewind();
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);

        for (int i = 0; i < 4; i++) {
            // Explicit radii, when given, must hold at least four values and override the
            // appearance sizes per corner index.
            CornerSizeProvider size = cornerRadii == null
                    ? i != 1 ? i != 2 ? i != 3
                            ? appearance.topRightCornerSize
                            : appearance.topLeftCornerSize
                            : appearance.bottomLeftCornerSize
                            : appearance.bottomRightCornerSize
                    : new FixedCornerSize(cornerRadii[i]);
            CornerStyle cornerStyle;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        cornerStyle = appearance.topRightCorner;
                    } else {
                        cornerStyle = appearance.topLeftCorner;
                    }
                } else {
                    cornerStyle = appearance.bottomLeftCorner;
                }
            } else {
                cornerStyle = appearance.bottomRightCorner;
            }
            cornerStyle.buildCornerPath(
                    cornerTreatments[i],
                    interpolation,
                    size.resolve(bounds));
            // For example, corner 1 gives (2 % 4) * 90 = 180 degrees, corner 2 gives 270 and
            // corner 3 gives 0.
            float edgeAngle = ((i + 1) % 4) * 90;
            cornerTransforms[i].reset();
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        pointF.set(bounds.right, bounds.top);
                    } else {
                        pointF.set(bounds.left, bounds.top);
                    }
                } else {
                    pointF.set(bounds.left, bounds.bottom);
                }
            } else {
                pointF.set(bounds.right, bounds.bottom);
            }
            cornerTransforms[i].setTranslate(pointF.x, pointF.y);
            cornerTransforms[i].preRotate(edgeAngle);
            ShapeTreatment ct = cornerTreatments[i];
            scratch[0] = ct.endX;
            scratch[1] = ct.endY;

            // The edge leaving this corner starts where the corner ends, so the edge transform is
            // translated to the corner's mapped end point with the same rotation.
            cornerTransforms[i].mapPoints(scratch);
            edgeTransforms[i].reset();
            edgeTransforms[i].setTranslate(scratch[0], scratch[1]);
            edgeTransforms[i].preRotate(edgeAngle);
        }

        for (int i = 0; i < 4; i++) {
            ShapeTreatment ct = cornerTreatments[i];
            scratch[0] = 0.0F;
            scratch[1] = ct.startY;
            cornerTransforms[i].mapPoints(scratch);

            // Corner 0 opens the contour; later corners join it with a straight line from the
            // path's current point.
            if (i == 0) {
                path.moveTo(scratch[0], scratch[1]);
            } else {
                path.lineTo(scratch[0], scratch[1]);
            }

            cornerTreatments[i].applyToPath(cornerTransforms[i], path);

            // Clearing bit i marks this corner's shadow as drawable. The transform and operation
            // list are copied because the builder reuses them on the next call.
            if (shadow != null) {
                ShapeTreatment cornerShadow = cornerTreatments[i];
                Matrix transform = cornerTransforms[i];
                ShadowedShapeDrawable drawable = shadow.drawable;
                BitSet incompatibleOps = drawable.incompatibleShadowOps;
                incompatibleOps.set(i, false);
                ShadowDrawOperation[] cornerOps = drawable.cornerShadowOperations;
                cornerShadow.addConnectingShadow(cornerShadow.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList<>(cornerShadow.shadowOperations);
                cornerOps[i] = new RecordedShadowOperation(operations, transformCopy);
            }

            // Draw from next corner to current.
            int nextCornerIndex = (i + 1) % 4;
            ct = cornerTreatments[i];
            scratch[0] = ct.endX;
            scratch[1] = ct.endY;
            cornerTransforms[i].mapPoints(scratch);
            ct = cornerTreatments[nextCornerIndex];
            matrixPoints[0] = 0.0F;
            matrixPoints[1] = ct.startY;
            cornerTransforms[nextCornerIndex].mapPoints(matrixPoints);
            float dx = scratch[0] - matrixPoints[0];
            float dy = scratch[1] - matrixPoints[1];
            // Edge length is the distance from this corner's end to the next corner's start, less
            // 0.001 and never below 0, so corners 10 apart give 9.999.
            float edgeSize = Math.max((float) Math.hypot(dx, dy) - 0.001F, 0.0F);
            ct = cornerTreatments[i];
            scratch[0] = ct.endX;
            scratch[1] = ct.endY;
            cornerTransforms[i].mapPoints(scratch);

            float edgeIntersectionCheckBuffer;

            if (i == 1 || i == 3) {
                edgeIntersectionCheckBuffer = Math.abs(bounds.centerX() - scratch[0]);
            } else {
                edgeIntersectionCheckBuffer = Math.abs(bounds.centerY() - scratch[1]);
            }

            // The edge is a straight line of edgeSize along its local x axis, placed by the edge
            // transform.
            edge.reset(0.0F, 270.0F, 0.0F);
            edge.lineTo(edgeSize, 0.0F);

            edgeCheckPath.reset();
            edge.applyToPath(edgeTransforms[i], edgeCheckPath);

            // An edge that overlaps either corner it joins is drawn into edgePath, starting a new
            // contour there, instead of continuing the main path.
            if (edgeIntersectionCheckEnable
                    && (hasCornerIntersection(edgeCheckPath, i)
                    || hasCornerIntersection(edgeCheckPath, nextCornerIndex))) {
                edgeCheckPath.op(edgeCheckPath, boundsPath, Path.Op.DIFFERENCE);

                scratch[0] = 0.0F;
                scratch[1] = edge.startY;
                edgeTransforms[i].mapPoints(scratch);

                edgePath.moveTo(scratch[0], scratch[1]);
                edge.applyToPath(edgeTransforms[i], edgePath);
            } else {
                edge.applyToPath(edgeTransforms[i], path);
            }

            if (shadow != null) {
                Matrix transform = edgeTransforms[i];
                ShadowedShapeDrawable drawable = shadow.drawable;
                // Edge shadows use bits 4 to 7, after the four corner bits.
                drawable.incompatibleShadowOps.set(i + 4, false);
                ShadowDrawOperation[] edgeOps = drawable.edgeShadowOperations;
                edge.addConnectingShadow(edge.endShadowAngle);
                Matrix transformCopy = new Matrix(transform);
                ArrayList operations = new ArrayList<>(edge.shadowOperations);
                edgeOps[i] = new RecordedShadowOperation(operations, transformCopy);
            }
        }

        // edgePath holds only edges that overlapped a corner; when any were drawn, it is merged
        // into the result by union.
        path.close();
        edgePath.close();

        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Draws the given corner into cornerCheckPath and intersects edgePath with it in place, then
     * returns true when that intersection has non-empty bounds.
     */
    public final boolean hasCornerIntersection(Path edgePath, int cornerIdx) {
        cornerCheckPath.reset();
        cornerTreatments[cornerIdx].applyToPath(cornerTransforms[cornerIdx], cornerCheckPath);

        RectF rect = new RectF();
        edgePath.computeBounds(rect, true);

        cornerCheckPath.computeBounds(rect, true);
        edgePath.op(cornerCheckPath, Path.Op.INTERSECT);
        edgePath.computeBounds(rect, true);

        return !rect.isEmpty() || (rect.width() > 1.0F && rect.height() > 1.0F);
    }
}
