/*
 * Named fold posture values with two shared instances, FLAT and HALF_OPENED; toString returns the
 * stored name.
 */
package unnamed;

public final class FoldPosture {
   public static final FoldPosture FLAT = new FoldPosture("FLAT");
   public static final FoldPosture HALF_OPENED = new FoldPosture("HALF_OPENED");
   public final String name;

   public FoldPosture(String name) {
      this.name = name;
   }

   @Override
   public final String toString() {
      return this.name;
   }
}
