/*
 * Receives one int each time a watched value changes.
 */
package unnamed;

public interface IntCallback {
   void onChanged(int value);
}
