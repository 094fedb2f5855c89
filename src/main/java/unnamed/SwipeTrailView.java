/*
 * Keeps up to 256 touch samples in parallel arrays and a quadratic path through their midpoints;
 * addPoint extends both while active, clearTrail empties them, and onDraw paints a shadow, then
 * the stroke, then the dots. All four paints take their alpha from trailAlpha, and the head dot's
 * size from pulseScale.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

/**
 * Overlay that draws the finger's trail during a swipe: a smoothed path that fades out after the
 * stroke ends, with a pulsing dot at its head. SwipeDetector starts and ends the trail; the
 * keyboard view adds the points as they arrive.
 */
public class SwipeTrailView extends View {
    /**
     * Capacity of xs and ys; once it is reached, addPoint keeps only the newest 128 samples.
     */
    public static final int MAX_POINTS = 256;
    public boolean active;
    public ValueAnimator fadeAnimator;
    public ValueAnimator pulseAnimator;
    public int pointCount;
    public boolean paintsInitialized;
    public final PointF startPoint = new PointF();
    public boolean hasStart;
    public final PointF lastPoint = new PointF();
    public boolean hasLast;
    /**
     * Samples 0 to pointCount-1, read only to rebuild the path after the oldest half is dropped.
     */
    public final float[] xs = new float[MAX_POINTS];
    public final float[] ys = new float[MAX_POINTS];
    public final Path path = new Path();
    /**
     * Scales every paint's alpha in onDraw after clamping to 0..1; at 0 or below nothing is drawn.
     */
    public float trailAlpha = 1.0F;
    public float pulseScale = 1.0F;
    /** Trail stroke. */
    public final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Shadow under the trail. */
    public final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Head dot. */
    public final Paint matchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Start dot. */
    public final Paint rankedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ThemeHolder themeHolder;

    public SwipeTrailView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.inactivePaint.setStyle(Paint.Style.STROKE);
        this.inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        this.inactivePaint.setStrokeJoin(Paint.Join.ROUND);
        // Widths are in density-independent units, so the 10dp shadow shows 2dp on each side of
        // the 6dp stroke; at density 2 they are 20px and 12px.
        this.inactivePaint.setStrokeWidth(6.0F * density);
        this.fadePaint.setStyle(Paint.Style.STROKE);
        this.fadePaint.setStrokeCap(Paint.Cap.ROUND);
        this.fadePaint.setStrokeJoin(Paint.Join.ROUND);
        this.fadePaint.setStrokeWidth(10.0F * density);
        this.matchPaint.setStyle(Paint.Style.FILL);
        this.rankedPaint.setStyle(Paint.Style.FILL);
        // A plain View skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }

    /** Adds a point to the trail; the path runs through the midpoints of the samples. */
    public void addPoint(float x, float y) {
        // Samples that arrive while no trail is running are dropped.
        if (!this.active) {
            return;
        }
        if (this.pointCount >= MAX_POINTS) {
            // Keeps the newer half; the path is rebuilt from the kept points.
            int keep = MAX_POINTS / 2;
            // With 256 stored, samples 128 to 255 move to 0 to 127, and the incoming point lands
            // at index 128.
            System.arraycopy(this.xs, MAX_POINTS - keep, this.xs, 0, keep);
            System.arraycopy(this.ys, MAX_POINTS - keep, this.ys, 0, keep);
            this.pointCount = keep;
            this.path.reset();
            this.path.moveTo(this.xs[0], this.ys[0]);
            for (int i = 1; i < keep; i++) {
                // Same rule as for live points: each sample is the control point and the midpoint
                // to the next is the end.
                this.path.quadTo(this.xs[i - 1], this.ys[i - 1], (this.xs[i - 1] + this.xs[i]) / 2.0F, (this.ys[i - 1] + this.ys[i]) / 2.0F);
            }
        }
        if (this.hasLast) {
            // The curve ends halfway to the new sample, e.g. last (0,0) and new (10,4) end at
            // (5,2), so the path trails the finger by half a step and the head dot covers the gap.
            this.path.quadTo(this.lastPoint.x, this.lastPoint.y, (this.lastPoint.x + x) / 2.0F, (this.lastPoint.y + y) / 2.0F);
        } else {
            this.path.moveTo(x, y);
        }
        this.xs[this.pointCount] = x;
        this.ys[this.pointCount] = y;
        this.pointCount++;
        this.lastPoint.set(x, y);
        this.hasLast = true;
        invalidate();
    }

    /** Forgets the trail and stops its animations. */
    public void clearTrail() {
        ValueAnimator pulse = this.pulseAnimator;
        if (pulse != null) {
            pulse.cancel();
            this.pulseAnimator = null;
        }
        // The active flag is left as it is, so points still arrive after a clear.
        this.path.reset();
        this.pointCount = 0;
        this.hasStart = false;
        this.hasLast = false;
        this.trailAlpha = 1.0F;
        this.pulseScale = 1.0F;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.pointCount == 0 || this.trailAlpha <= 0.0F) {
            return;
        }
        // For example, trailAlpha 0.5 gives 128, and the shadow gets 128 / 4 = 32 by integer
        // division.
        int alpha = Math.round(255.0F * Math.max(0.0F, Math.min(1.0F, this.trailAlpha)));
        this.fadePaint.setAlpha(alpha / 4);
        canvas.drawPath(this.path, this.fadePaint);
        this.inactivePaint.setAlpha(alpha);
        canvas.drawPath(this.path, this.inactivePaint);
        // Dot sizes follow the stroke width: the start dot is 0.75 of it (9px at density 2), and
        // the head dot is the width times pulseScale.
        float radius = this.inactivePaint.getStrokeWidth();
        if (this.hasStart) {
            this.rankedPaint.setAlpha(alpha);
            canvas.drawCircle(this.startPoint.x, this.startPoint.y, radius * 0.75F, this.rankedPaint);
        }
        if (this.hasLast) {
            this.matchPaint.setAlpha(alpha);
            canvas.drawCircle(this.lastPoint.x, this.lastPoint.y, radius * this.pulseScale, this.matchPaint);
        }
    }
}
