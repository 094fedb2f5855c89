/*
 * Color math on packed ARGB ints: converting CIE XYZ values to an sRGB color, blending one color
 * over another, and replacing the alpha byte.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorUtils {
    public static final ThreadLocal THREAD_CACHE = new ThreadLocal<>();

    public static final int xyzToColor(double x, double y, double z) {
        // Standard XYZ-to-linear-sRGB matrix; inputs are on a 0 to 100 scale, hence the division
        // by 100.
        double r = ((-0.4986d * z) + ((-1.5372d * y) + (3.2406d * x))) / 100.0d;
        double g = ((0.0415d * z) + ((1.8758d * y) + (-0.9689d * x))) / 100.0d;
        double b = ((1.057d * z) + ((-0.204d * y) + (0.0557d * x))) / 100.0d;
        // Applies the sRGB transfer curve: a linear segment for small values and a power of 1/2.4
        // above the threshold.
        double red = r > 0.0031308d ? (Math.pow(r, 0.4166666666666667d) * 1.055d) - 0.055d : r * 12.92d;
        double green = g > 0.0031308d ? (Math.pow(g, 0.4166666666666667d) * 1.055d) - 0.055d : g * 12.92d;
        double blue = b > 0.0031308d ? (Math.pow(b, 0.4166666666666667d) * 1.055d) - 0.055d : b * 12.92d;
        int redValue = (int) Math.round(red * 255.0d);
        // Out-of-gamut input can give negative or above-one channels, so each channel is clamped
        // to 0 to 255 after rounding.
        int clampedRed = redValue < 0 ? 0 : Math.min(redValue, 255);
        int greenValue = (int) Math.round(green * 255.0d);
        int clampedGreen = greenValue < 0 ? 0 : Math.min(greenValue, 255);
        int blueValue = (int) Math.round(blue * 255.0d);
        return Color.rgb(clampedRed, clampedGreen, blueValue >= 0 ? Math.min(blueValue, 255) : 0);
    }

    public static final int compositeColors(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        // Combined alpha: a foreground alpha of 128 over an opaque background gives (127 × 0) /
        // 255 = 0, so the result is fully opaque at 255.
        int alpha = 255 - (((255 - foregroundAlpha) * (255 - backgroundAlpha)) / 255);
        return Color.argb(alpha, compositeComponent(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha), compositeComponent(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha), compositeComponent(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha));
    }

    public static final int compositeComponent(int foreground, int foregroundAlpha, int background, int backgroundAlpha, int alpha) {
        // A fully transparent result returns 0 at once, which also avoids dividing by zero below.
        if (alpha == 0) {
            return 0;
        }
        // Weights the background by what the foreground lets through: an opaque foreground channel
        // of 200 gives (0 + 200 × 255 × 255) / (255 × 255) = 200 whatever the background.
        return (((255 - foregroundAlpha) * (background * backgroundAlpha)) + (foreground * 255 * foregroundAlpha)) / (alpha * 255);
    }

    public static final int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the low 24 RGB bits and puts alpha in the top byte.
        return (color & 16777215) | (alpha << 24);
    }
}
