/*
 * Returns BiometricManager.canAuthenticate's status code for the given authenticator mask,
 * unchanged.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;

public abstract class BiometricCompat {
  public static int authenticatorStatus(BiometricManager manager, int authenticators) {
    return manager.canAuthenticate(authenticators);
  }
}
