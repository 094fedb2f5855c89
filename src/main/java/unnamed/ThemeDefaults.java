/*
 * Holds four shared DialogHolder instances, one for each pairing of no style or
 * HolderStyle.STANDARD with the flag false or true, built once when the class loads.
 */
package unnamed;

public abstract class ThemeDefaults {
   public static final DialogHolder defaultPlain = new DialogHolder((HolderStyle)null, false);
   public static final DialogHolder defaultFlagged = new DialogHolder((HolderStyle)null, true);
   public static final DialogHolder standardPlain;
   public static final DialogHolder standardFlagged;

   static {
      HolderStyle style = HolderStyle.STANDARD;
      standardPlain = new DialogHolder(style, false);
      standardFlagged = new DialogHolder(style, true);
   }
}
