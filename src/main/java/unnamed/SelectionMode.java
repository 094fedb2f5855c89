/*
 * Enum of four selection kinds with no fields or methods.
 */
package unnamed;

public enum SelectionMode {
  single, multiple, incremental, any
}
