/*
 * Declares a single-method callback that receives one value of any type.
 */
package unnamed;

public interface Callback {
    void accept(Object value);
}
