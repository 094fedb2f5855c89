package unnamed;

/**
 * The component type ComponentFragment's injector expects (Hilt's
 * LanguagesFragment_GeneratedInjector role); ComponentHolder implements it.
 */
public interface FragmentComponent {
}
