/*
 * Exposes one shared CompanionHolderCompanion instance as Companion.
 */
package unnamed;

public abstract class CompanionHolder {
    public static final CompanionHolderCompanion Companion = new CompanionHolderCompanion();
}
