package unnamed;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A fragment's component, as Dagger generates it under the singleton component: it keeps the
 * fragment and reaches every binding through singletonComponent. Hilt's FragmentComponentManager
 * builds one per fragment (AppComponentImpl.fragmentComponentBuilder); the fragments' injectors
 * cast it to the injector type they expect.
 */
public final class ComponentHolder implements dagger.hilt.android.components.FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, FragmentComponentHolder, FragmentComponent {
    public final AppComponentImpl singletonComponent;
    public final Fragment fragment;

    /**
     * One holder is built per fragment; every holder shares the same singleton component.
     */
    public ComponentHolder(AppComponentImpl singletonComponent, Fragment fragment) {
        this.singletonComponent = singletonComponent;
        this.fragment = fragment;
    }

    /** The fragment's view models come from the singleton component's view model map. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments get their view model factories from the singleton component, the same ones the
        // rest of the app uses.
        return singletonComponent.getHiltInternalFactoryFactory();
    }
}
