/*
 * Three discriminator modes as plain constants, with no data or behaviour.
 */
package unnamed;

public enum ClassDiscriminatorMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC
}
