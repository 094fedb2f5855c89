/*
 * Base preference fragment wired for Hilt injection. It wraps the fragment's context and layout
 * inflater in a FragmentContextWrapper, so injected views and view models see the fragment's
 * component. The component manager is created lazily and shared across threads. Injection happens
 * once, in whichever onAttach overload runs first. initComponent must run before getContext can
 * return the wrapper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragment extends PreferenceFragmentCompat implements GeneratedComponentManager {
    public boolean injected = false;
    public boolean legacyContext = false;
    public FragmentContextWrapper fragmentContext;
    /**
     * Lock that guards the one-time creation of componentManager in generatedComponent.
     */
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater inflates views against the fragment wrapper instead of the plain
        // activity context.
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    public final void initComponent() {
        // The wrapper is built once and reused. legacyContext is recorded at the same time and
        // later decides getContext's behavior after detach.
        if (this.fragmentContext == null) {
            Context context = super.getContext();
            this.fragmentContext = new FragmentContextWrapper(context, this);
            this.legacyContext = CoroutineBuilders.isGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models get Hilt's factory, which falls back to the default factory that
        // PreferenceFragmentCompat supplies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets a second thread see a fully built
        // manager without taking the lock.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Once the fragment has no base context, getContext returns null, unless legacyContext
        // keeps returning the old wrapper.
        if (super.getContext() == null && !this.legacyContext) {
            return null;
        } else {
            this.initComponent();
            return this.fragmentContext;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.fragmentContext;
        boolean sameActivity;
        // A wrapper built for an earlier activity means the fragment was reattached to a different
        // one. sameActivity becomes false in that case, and checkState receives it.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        CoroutineBuilders.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponent();
        // Injection runs only once per instance.
        if (!this.injected) {
            this.injected = true;
            // The cast fails with ClassCastException if the component is not a ComponentHolder,
            // and so does the cast of this to InjectedFragment.
            ComponentHolder component = (ComponentHolder)this.generatedComponent();
            InjectedFragment fragment = (InjectedFragment)this;
            component.getClass();
        }

    }

    @Override
    public final void onAttach(Context context) {
        // This overload takes the same once-only injection path as the Activity overload but skips
        // the same-activity check.
        super.onAttach(context);
        this.initComponent();
        if (!this.injected) {
            this.injected = true;
            ComponentHolder component = (ComponentHolder)this.generatedComponent();
            InjectedFragment fragment = (InjectedFragment)this;
            component.getClass();
        }

    }
}
