/*
 * Holds DEFAULT_VALUE, always 0, and at class load queries SdkExtensions for extensions 30, 31, 33
 * and 1000000.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public abstract class SdkLevels {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        // SdkExtensions exists only from API 30, so each query is guarded by that check.
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(30);
        }
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(31);
        }
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(33);
        }
        if (sdkInt >= 30) {
            SdkExtensions.getExtensionVersion(1000000);
        }
    }
}
