package unnamed;

import dagger.hilt.android.components.ServiceComponent;

/**
 * The component type the keyboard service's injector expects from its component manager (Hilt's
 * UrikInputMethodService_GeneratedInjector role); ServiceComponentImpl is the implementation.
 */
public interface InputServiceComponent extends ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
