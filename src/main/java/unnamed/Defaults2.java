/*
 * Holds only a shared DefaultsCompanion instance, exposed as Companion.
 */
package unnamed;

public abstract class Defaults2 {
  public static final DefaultsCompanion Companion = new DefaultsCompanion();
}
