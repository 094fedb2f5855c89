package unnamed;

/**
 * The component type HiltBaseFragment's injector expects from its component manager (Hilt's
 * InjectableFragment_GeneratedInjector role); ComponentHolder implements it.
 */
public interface FragmentComponentHolder {
}
