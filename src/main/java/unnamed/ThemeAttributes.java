/*
 * Holds one static array of twelve ids and declares no methods.
 */
package unnamed;

/**
 * Styleable attribute resource ids.
 */
public abstract class ThemeAttributes {
  public static final int[] attrs = {16842948, 16842987, 16842993, 2130969141, 2130969142, 2130969143, 2130969144,
          2130969145, 2130969324, 2130969664, 2130969741, 2130969762};
}
