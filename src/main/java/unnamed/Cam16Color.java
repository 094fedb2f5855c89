/*
 * Converts colours between packed ARGB integers and a CAM16-style appearance model that holds hue,
 * chroma, lightness J, a scaled lightness and two a/b coordinates. fromArgb linearises each
 * channel and passes it through RGB-to-XYZ and XYZ-to-cone matrices. It then applies the white
 * point and a compressive response curve, and derives hue, J and chroma from the result. fromJch
 * builds the same fields directly from J, chroma and hue. toArgb runs the forward steps in reverse
 * with the viewing conditions it is given, then hands the XYZ result to ColorUtils.xyzToColor.
 */
package unnamed;

import android.graphics.Color;

/**
 * Immutable value holder with hue in degrees; the brightness field holds the scaled lightness
 * 1.7J/(1+0.007J).
 */
public final class Cam16Color {
  public final float hue;
  public final float chroma;
  public final float lightness;
  public final float brightness;
  /**
   * aStar and bStar are mK times the cosine and sine of the hue, where mK = 43.85965·ln(1 +
   * 0.0228·M) and M is chroma times flRoot.
   */
  public final float aStar;
  public final float bStar;

  public Cam16Color(float hue, float chroma, float lightness, float brightness, float aStar, float bStar) {
    this.hue = hue;
    this.chroma = chroma;
    this.lightness = lightness;
    this.brightness = brightness;
    this.aStar = aStar;
    this.bStar = bStar;
  }

  public static Cam16Color fromArgb(final int argbColor) {
    // Fixed to the default conditions, so toArgb must also be passed ViewingConditions.DEFAULT to
    // invert this result.
    ViewingConditions viewingConditions = ViewingConditions.DEFAULT;

    // Each 0-255 channel goes through toLinear first, because the matrix steps below treat the
    // three values as linear light.
    final float lR = AndroidUtilsKt.toLinear(Color.red(argbColor));
    final float lG = AndroidUtilsKt.toLinear(Color.green(argbColor));
    final float lB = AndroidUtilsKt.toLinear(Color.blue(argbColor));

    final float x = AndroidUtilsKt.RGB_TO_XYZ[0][0] * lR +
            AndroidUtilsKt.RGB_TO_XYZ[0][1] * lG +
            AndroidUtilsKt.RGB_TO_XYZ[0][2] * lB;

    final float y = AndroidUtilsKt.RGB_TO_XYZ[1][0] * lR +
            AndroidUtilsKt.RGB_TO_XYZ[1][1] * lG +
            AndroidUtilsKt.RGB_TO_XYZ[1][2] * lB;

    final float z = AndroidUtilsKt.RGB_TO_XYZ[2][0] * lR +
            AndroidUtilsKt.RGB_TO_XYZ[2][1] * lG +
            AndroidUtilsKt.RGB_TO_XYZ[2][2] * lB;

    final float rC = AndroidUtilsKt.XYZ_TO_CONE[0][0] * x +
            AndroidUtilsKt.XYZ_TO_CONE[0][1] * y +
            AndroidUtilsKt.XYZ_TO_CONE[0][2] * z;

    final float gC = AndroidUtilsKt.XYZ_TO_CONE[1][0] * x +
            AndroidUtilsKt.XYZ_TO_CONE[1][1] * y +
            AndroidUtilsKt.XYZ_TO_CONE[1][2] * z;

    final float bC = AndroidUtilsKt.XYZ_TO_CONE[2][0] * x +
            AndroidUtilsKt.XYZ_TO_CONE[2][1] * y +
            AndroidUtilsKt.XYZ_TO_CONE[2][2] * z;

    // Scales each cone response by the matching white-point factor, which adapts it to the viewing
    // conditions.
    final float rD = viewingConditions.whitePoint[0] * rC;
    final float gD = viewingConditions.whitePoint[1] * gC;
    final float bD = viewingConditions.whitePoint[2] * bC;

    // Compresses each adapted response. With F = (|v|·fl/100)^0.42, the response is
    // sign(v)·400·F/(F+27.13), so it rises steeply near zero and stays below 400 in magnitude. For
    // example, F = 27.13 gives exactly 200.
    final float rAF = (float) Math.pow(Math.abs(rD) * viewingConditions.fl / 100.0, 0.42);
    final float gAF = (float) Math.pow(Math.abs(gD) * viewingConditions.fl / 100.0, 0.42);
    final float bAF = (float) Math.pow(Math.abs(bD) * viewingConditions.fl / 100.0, 0.42);
    final float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
    final float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
    final float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

    // a and ac are the two opponent axes that fix the hue angle; u feeds the chroma denominator
    // and p2 the achromatic signal.
    final float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
    final float ac = (float) (rA + gA - 2.0 * bA) / 9.0f;
    final float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
    final float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
    // atan2 yields -180 to 180 degrees, and the next step folds negatives into 0 to 360, so -90
    // becomes 270.
    final float atanDegrees = (float) Math.atan2(ac, a) * 180.0f / (float) Math.PI;
    final float hue =
            atanDegrees < 0.0f ? atanDegrees + 360.0f : atanDegrees >= 360.0f ? atanDegrees - 360.0f : atanDegrees;
    final float hueRadians = hue * (float) Math.PI / 180.0f;

    // Now calculate J (lightness).
    final float ac2 = p2 * viewingConditions.backgroundLightness / viewingConditions.achromatic;
    final float j = 100.0f *
            (float) Math.pow(ac2, viewingConditions.exponentZ * viewingConditions.surround);
    Math.sqrt(j / 100.0f);

    // First calculate t.
    final float eHue = (float) (Math.cos((hue < 20.14 ? 360.0f + hue : hue) * Math.PI / 180.0 + 2.0) + 3.8) * 0.25f;
    // t is the eccentricity times sqrt(a² + ac²) over u + 0.305, so a grey with a = ac = 0 gets t
    // = 0 and then chroma 0.
    final float t = eHue * 3846.1538f * viewingConditions.nonlinearity *
            viewingConditions.chromaticInduction * (float) Math.sqrt(ac * ac + a * a) / (u + 0.305f);

    // Now calculate C (chroma).
    final float n = (float) Math.pow(1.64 - Math.pow(0.29,
            viewingConditions.backgroundInduction), 0.73);
    // Chroma is n·t^0.9·sqrt(J/100), where n depends only on backgroundInduction.
    final float alpha = n * (float) Math.pow(t, 0.9);
    final float jP1 = (float) Math.sqrt(j / 100.0);
    final float c = alpha * jP1;
    Math.sqrt(alpha * viewingConditions.surround / (viewingConditions.achromatic + 4.0f));

    // Now calculate M (colorfulness).
    final float m = viewingConditions.flRoot * c;
    final float mLn = (float) Math.log(1.0f + 0.0228f * m);
    final float mK = 43.85965f * mLn;

    // Calculate a* and b*.
    final float aP = mK * (float) Math.cos(hueRadians);
    final float bP = mK * (float) Math.sin(hueRadians);
    // For J = 100 the scaled lightness is 170/1.7 = 100, and it is lower than J for every J
    // between 0 and 100.
    final float jstar = 1.7f * j / (1.0f + 0.007f * j);
    return new Cam16Color(hue, c, j, jstar, aP, bP);
  }

  /**
   * Builds a colour from J, chroma and hue in degrees with no RGB step. Only mK, a*, b* and the
   * scaled lightness are derived, using flRoot from the default conditions.
   */
  public static Cam16Color fromJch(float j, float c, float h) {
    ViewingConditions viewingConditions = ViewingConditions.DEFAULT;

    double jRatio = j / 100.0;
    Math.sqrt(jRatio);
    float m = viewingConditions.flRoot * c;
    Math.sqrt(c / (float) Math.sqrt(jRatio) * viewingConditions.surround / (viewingConditions.achromatic + 4.0f));
    float mK = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
    double hueRadians = 3.1415927f * h / 180.0f;
    float aP = mK * (float) Math.cos(hueRadians);
    float bP = mK * (float) Math.sin(hueRadians);
    return new Cam16Color(h, c, j, 1.7f * j / (0.007f * j + 1.0f), aP, bP);
  }

  /**
   * The white point, fl, achromatic and other factors used here must be the ones the colour was
   * built with, or the ARGB result shifts.
   */
  public final int toArgb(ViewingConditions viewingConditions) {
    // A zero chroma or zero lightness sets alpha to 0 so there is no division by sqrt(0). Then t
    // and ry are 0 and both opponent values are zero.
    float alpha = chroma == 0.0f || lightness == 0.0f ? 0.0f : chroma / (float) Math.sqrt(lightness / 100.0);

    // Undoes chroma = n·t^0.9 by dividing out n and raising the quotient to 1/0.9.
    float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.backgroundInduction), 0.73), 1.1111111111111112);

    float hRad = hue * (float) Math.PI / 180.0f;

    float eHue = 0.25f * (float) (Math.cos(2.0 + hRad) + 3.8);

    // Undoes the J exponent to recover the achromatic signal. Dividing it by backgroundLightness
    // below gives p2.
    float ac =
            viewingConditions.achromatic * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.surround / viewingConditions.exponentZ);

    float p1 = eHue * 3846.1538f * viewingConditions.nonlinearity * viewingConditions.chromaticInduction;
    float p2 = ac / viewingConditions.backgroundLightness;

    float hSin = (float) Math.sin(hRad);
    float hCos = (float) Math.cos(hRad);

    // Solves the opponent equations for the length of the a/b vector from t, p2 and the hue's sine
    // and cosine; rA and rB split that length along the hue angle.
    float ry = (23.0f * (p2 + 0.305f) * t) / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
    float rA = ry * hCos;
    float rB = ry * hSin;

    // Linear mix from p2, a and b back to the three compressed cone responses, over the common
    // denominator 1403.
    float rA2 = (460.0f * p2 + 451.0f * rA + 288.0f * rB) / 1403.0f;
    float rB2 = (460.0f * p2 - 891.0f * rA - 261.0f * rB) / 1403.0f;
    float rC = (460.0f * p2 - 220.0f * rA - 6300.0f * rB) / 1403.0f;

    // Inverts the response curve with F = 27.13·|v|/(400 − |v|), clamped at 0. A response of 200
    // maps back to F = 27.13.
    float rFActLn = (float) Math.max(0.0, 27.13 * Math.abs(rA2) / (400.0 - Math.abs(rA2)));
    float gFActLn = (float) Math.max(0.0, 27.13 * Math.abs(rB2) / (400.0 - Math.abs(rB2)));
    float bFActLn = (float) Math.max(0.0, 27.13 * Math.abs(rC) / (400.0 - Math.abs(rC)));

    // The exponent 2.380952 is 1/0.42, so multiplying by 100/fl undoes the forward compression;
    // signum restores each sign.
    float rAP = Math.signum(rA2) * (100.0f / viewingConditions.fl) * (float) Math.pow(rFActLn, 2.380952380952381);
    float gAP = Math.signum(rB2) * (100.0f / viewingConditions.fl) * (float) Math.pow(gFActLn, 2.380952380952381);
    float bAP = Math.signum(rC) * (100.0f / viewingConditions.fl) * (float) Math.pow(bFActLn, 2.380952380952381);

    // Dividing by the white-point factors reverses the adaptation before the cone-to-XYZ matrix.
    float rW = rAP / viewingConditions.whitePoint[0];
    float gW = gAP / viewingConditions.whitePoint[1];
    float bW = bAP / viewingConditions.whitePoint[2];

    float rgbD = AndroidUtilsKt.CONE_TO_XYZ[0][0] * rW + AndroidUtilsKt.CONE_TO_XYZ[0][1] * gW + AndroidUtilsKt.CONE_TO_XYZ[0][2] * bW;
    float rgbC = AndroidUtilsKt.CONE_TO_XYZ[1][0] * rW + AndroidUtilsKt.CONE_TO_XYZ[1][1] * gW + AndroidUtilsKt.CONE_TO_XYZ[1][2] * bW;
    float rgbB = AndroidUtilsKt.CONE_TO_XYZ[2][0] * rW + AndroidUtilsKt.CONE_TO_XYZ[2][1] * gW + AndroidUtilsKt.CONE_TO_XYZ[2][2] * bW;

    float x = rgbD;
    float y = rgbC;
    float z = rgbB;

    return ColorUtils.xyzToColor(x, y, z);
  }
}
