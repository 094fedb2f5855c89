/*
 * A CodedValue subclass with a shared DEFAULT instance built from code 27.
 */
package unnamed;

public final class ConstantHolder extends CodedValue {
  public static final ConstantHolder DEFAULT = new ConstantHolder(27);

  public ConstantHolder(int code) {
    super(code);
  }
}
