/*
 * A callback interface with a single cancel notification.
 */
package unnamed;

public interface CancelListener {
    void onCancel();
}
