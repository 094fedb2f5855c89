package unnamed;

import android.app.Service;

/**
 * The input-method service's component, as Dagger generates it under the singleton component: it
 * keeps the service and reaches every binding through singletonComponent
 * (InjectedInputMethodService.inject reads the providers from there).
 */
public final class ServiceComponentImpl implements InputServiceComponent {
    /**
     * This is public so the service's inject code can reach the app-wide providers, since this
     * component holds no bindings of its own.
     */
    public final AppComponentImpl singletonComponent;
    public final Service service;

    public ServiceComponentImpl(AppComponentImpl singletonComponent, Service service) {
        this.singletonComponent = singletonComponent;
        this.service = service;
    }
}
