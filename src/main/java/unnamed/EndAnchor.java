/*
 * Value type that pairs a centroid point, a map of distances per key and an optional closest key,
 * with equality and hashing over all three fields.
 */
package unnamed;

import android.graphics.PointF;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class EndAnchor {
   public final PointF centroid;
   public final LinkedHashMap keyDistances;
   public final Character closestKey;

   public EndAnchor(PointF centroid, LinkedHashMap keyDistances, Character closestKey) {
      super();
      this.centroid = centroid;
      this.keyDistances = keyDistances;
      this.closestKey = closestKey;
   }

   @Override
   public String toString() {
      return "EndAnchor(centroid=" + this.centroid + ", keyDistances=" + this.keyDistances + ", closestKey=" + this.closestKey + ")";
   }

   @Override
   public int hashCode() {
      // centroid and keyDistances are dereferenced here, so both must be non-null; a null
      // closestKey adds 0 to the hash.
      int result = this.centroid.hashCode();
      // Uses the usual multiply-by-31 mix, so objects that are equal under equals get the same
      // hash.
      result = (result * 31 + this.keyDistances.hashCode()) * 31 + (this.closestKey == null ? 0 : this.closestKey.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance is equal at once; otherwise the other object must be an EndAnchor whose
      // three fields all match.
      if (this != other) {
         if (other instanceof EndAnchor) {
            EndAnchor anchor = (EndAnchor)other;
            if (!this.centroid.equals(anchor.centroid) || !this.keyDistances.equals(anchor.keyDistances) || !Intrinsics.areEqual(this.closestKey, anchor.closestKey)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }
}
