/*
 * Holds one shared int constant, defaultValue, fixed at zero.
 */
package unnamed;

public abstract class DefaultValues {
    public static final int defaultValue = 0;
}
