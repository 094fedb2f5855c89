package unnamed;

/**
 * The component type BaseHiltFragment's injector expects (Hilt's XFragment_GeneratedInjector
 * role); ComponentHolder implements it.
 */
public interface GeneratedFragmentInjector {
}
