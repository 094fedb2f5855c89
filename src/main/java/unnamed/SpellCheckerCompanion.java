package unnamed;

/**
 * Companion object of SpellChecker (spelling library carried as project code); it holds nothing.
 */
public final class SpellCheckerCompanion {
}
