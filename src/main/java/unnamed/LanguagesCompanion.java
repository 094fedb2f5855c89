package unnamed;

/** Companion object of LanguagesViewModel; it holds no members. */
public final class LanguagesCompanion {
}
