/*
 * Static helpers for views and text. One decides whether a typed token belongs to an e-mail
 * address or URL. One applies the system font weight adjustment to a typeface. Two read and write
 * view alpha through AlphaCompat, falling back to View's own methods; the static flag they share
 * switches them to the fallback.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public abstract class ViewUtils {
  public static Field reflectedField;
  // Cleared once the alpha helpers turn out to be missing on this platform.
  public static boolean tryHiddenAlpha = true;
  public static boolean fieldFetched;

  // Whether the typed token belongs to an e-mail address or a URL.
  public static boolean bulkRefreshSignatures(String token, String beforeToken, String nextChar) {
    token.getClass();
    // True when the next character is @, the token holds @, or the text before it holds an @ with
    // no space after the last one. Also true for a :// marker, an http or ftp token followed by a
    // colon, or www followed by a dot. For example, beforeToken "mail me@ex" leaves "ex" after the
    // @, with no space, so the result is true.
    if (nextChar.equals("@")
        || StringsKt.contains(token, "@", false)
        || (StringsKt.contains(beforeToken, "@", false)
            && StringsKt.indexOf(beforeToken.substring(StringsKt.lastIndexOf('@', beforeToken) + 1), ' ', 0, false, 2)
                < 0)
        || StringsKt.contains(token, "://", false)
        || beforeToken.endsWith("://")
        || ((StringPrefixes.startsWith(token, "http", false) || StringPrefixes.startsWith(token, "ftp", false))
            && (nextChar.equals(":") || StringsKt.contains(token, ":", false)))
        || (token.equalsIgnoreCase("www") && nextChar.equals("."))
        || beforeToken.endsWith("www.")) {
      return true;
    } else {
      // Otherwise true when :// appears earlier, or when a colon follows a non-empty token and the
      // preceding text ends in http, https or ftp.
      return StringsKt.contains(beforeToken, "://", false)
          || (nextChar.equals(":")
              && token.length() > 0
              && (beforeToken.endsWith("http")
                  || beforeToken.endsWith("https")
                  || beforeToken.endsWith("ftp")));
    }
  }

  public static Typeface createAdjustedTypeface(Configuration configuration, Typeface typeface) {
    // fontWeightAdjustment exists only from API 31. Integer.MAX_VALUE means undefined and 0 means
    // no change, so both return null, as does a null typeface.
    if (Build.VERSION.SDK_INT >= 31
        && configuration.fontWeightAdjustment != Integer.MAX_VALUE
        && configuration.fontWeightAdjustment != 0
        && typeface != null) {
      int i = typeface.getWeight();
      int j = i + configuration.fontWeightAdjustment;
      // Example: weight 400 with adjustment +300 gives 700. The sum is clamped to 1..1000, the
      // weight range Typeface accepts.
      return Typeface.create(typeface, CoroutineBuilders.coerceIn(j, 1, 1000), typeface.isItalic());
    }
    return null;
  }

  public float getViewAlpha(View view) {
    float alpha;
    if (tryHiddenAlpha) {
      try {
        alpha = AlphaCompat.getAlpha(view);
        return alpha;
      } catch (NoSuchMethodError e) {
        // The static flag stays false, so this call and every later one, in both alpha methods, go
        // straight to the public View method.
        tryHiddenAlpha = false;
      }
    }
    return view.getAlpha();
  }

  public void setViewAlpha(View view, float alpha) {
    if (tryHiddenAlpha) {
      try {
        AlphaCompat.setAlpha(view, alpha);
        return;
      } catch (NoSuchMethodError e) {
        // Same fallback as getViewAlpha: after the failure the value is set through View.setAlpha.
        tryHiddenAlpha = false;
      }
    }
    view.setAlpha(alpha);
  }
}
