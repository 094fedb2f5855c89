/*
 * Reads the signing certificates of an installed package through the package manager.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader extends SignatureHelperBase {
   @Override
   public final Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
      // Returns the signatures array from the PackageInfo looked up with flags 64. An unknown
      // package name throws NameNotFoundException to the caller.
      return manager.getPackageInfo(packageName, 64).signatures;
   }

   public PackageSignatureReader(int mode) {
      super(mode);
   }
}
