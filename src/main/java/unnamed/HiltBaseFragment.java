/*
 * Base for a Hilt-injected preference fragment. It hands out a FragmentContextWrapper in place of
 * the host context, creates its FragmentComponentManager lazily and fills the themeHolder field
 * once. Both onAttach overloads run initContext and then injectOnce, so the wrapper and the
 * injected field are ready once the fragment is attached.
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

public abstract class HiltBaseFragment extends PreferenceFragmentCompat implements GeneratedComponentManager {
	public FragmentContextWrapper componentContext;
	public boolean contextFixEnabled = false;
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater raw = super.onGetLayoutInflater(bundle);
		// Views inflated for this fragment get an inflater cloned onto a new
		// FragmentContextWrapper, not onto the host's own context.
		return raw.cloneInContext(new FragmentContextWrapper(raw, this));
	}

	public final void initContext() {
		if (componentContext == null) {
			Context base = super.getContext();
			componentContext = new FragmentContextWrapper(base, this);
			contextFixEnabled = CoroutineBuilders.contextFixFlag(super.getContext());
		}
	}

	public final void injectOnce() {
		if (!injected) {
			// The flag is set before the lookup, so a later attach skips injection; this must be
			// an InjectableFragment or the cast throws.
			injected = true;
			FragmentComponentHolder holder = (FragmentComponentHolder) generatedComponent();
			InjectableFragment f = (InjectableFragment) this;
			f.themeHolder = (ThemeHolder) ((ComponentHolder) holder)
					.singletonComponent.themeHolderProvider.get();
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
		return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked creation: because the field is volatile, a thread can skip the lock once
		// another thread has published the manager.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	@Override
	public final Context getContext() {
		// Before attach the raw context is null, and null is returned unless contextFixEnabled was
		// set by an earlier initContext.
		if (super.getContext() == null && !contextFixEnabled) {
			return null;
		}
		initContext();
		return componentContext;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		FragmentContextWrapper context = componentContext;
		boolean valid;
		// A re-attach is invalid only when its activity differs from the one behind the kept
		// wrapper; the first attach has no wrapper yet.
		if (context != null && FragmentComponentManager.findActivity(context) != activity) {
			valid = false;
		} else {
			valid = true;
		}
		CoroutineBuilders.checkState(valid,
				"onAttach called multiple times with different Context! Hilt "
						+ "Fragments should not be retained.");
		initContext();
		injectOnce();
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		injectOnce();
	}
}
