/*
 * Adds nothing to ViewFrameBase; only the type differs from its base class.
 */
package unnamed;

public final class ViewFrame extends ViewFrameBase {
}
