package unnamed;

/** Companion object of AutoCorrectionViewModel; it holds no members. */
public final class AutoCorrectionCompanion {
}
