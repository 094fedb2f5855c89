package unnamed;

/** The theme source the input method service is given (implemented by ThemeHolder). */
public interface ThemeSystem {
}
