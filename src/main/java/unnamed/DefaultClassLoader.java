/*
 * A ClassLoader with no behaviour of its own, whose parent is the loader that defined Object.
 */
package unnamed;

public final class DefaultClassLoader extends ClassLoader {
  public DefaultClassLoader() {
    super(Object.class.getClassLoader());
  }
}
