/*
 * An enum type with no constants, so it can never have an instance.
 */
package unnamed;

public enum EmptyEnum {
    ;
}
