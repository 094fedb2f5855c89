package unnamed;

/** The shift/case helper the input method service is given (implemented by CaseTransformer). */
public interface CaseTransitionTracker {
}
