/*
 * Builds a corner path: it starts with the radius scaled by interpolation and angles 180 and 90,
 * then draws a line.
 */
package unnamed;

public final class SideSheetTransformer extends ResultUtils {
    @Override
    public final void getCornerPath(PathBuilder path, float radius, float interpolation) {
        float scaled = interpolation * radius;
        path.start(scaled, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0d));
        double d = scaled;
        // sin 90° is 1 and sin 0° is 0, so the line ends at (scaled, 0); radius 8 with
        // interpolation 0.5 ends at (4, 0).
        path.lineTo((float) (sin * d), (float) (Math.sin(Math.toRadians(0.0d)) * d));
    }
}
