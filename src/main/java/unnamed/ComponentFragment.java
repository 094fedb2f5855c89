/*
 * A preference-screen fragment base that connects itself to a Hilt fragment component. Its context
 * and layout inflater are handed out wrapped in a FragmentContextWrapper, which initContext
 * creates lazily, and the component manager is built once under componentLock. Each onAttach
 * overload sets up the wrapper first and then, guarded by injected, fetches the component only
 * once. That step casts this to LanguagesFragment, so any other subclass throws ClassCastException
 * on attach.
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

public abstract class ComponentFragment
    extends PreferenceFragmentCompat implements GeneratedComponentManager {

  public FragmentContextWrapper fragmentContext;

  /**
   * Volatile so the double-checked creation in generatedComponent publishes a fully built manager
   * to other threads.
   */
  public volatile FragmentComponentManager componentManager;

  public boolean contextAttached = false;
  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned over the wrapper so views inflated for this fragment receive the
    // wrapped context, not the host's.
    return result.cloneInContext(
        new FragmentContextWrapper(result, this));
  }

  public final void initContext() {
    // Builds the wrapper only on the first call; later calls keep the existing wrapper and
    // contextAttached value.
    if (this.fragmentContext == null) {
      Context context = super.getContext();

      this.fragmentContext = new FragmentContextWrapper(context, this);
      this.contextAttached = CoroutineBuilders.isContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    if (this.componentManager == null) {
      synchronized (this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
        }
      }
    }

    return this.componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Before the fragment has a context this returns null, unless contextAttached was set earlier.
    if (super.getContext() == null && !contextAttached) {
      return null;
    }
    initContext();
    return fragmentContext;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper fragmentContext = this.fragmentContext;

    // Re-attaching is allowed only to the same activity that the existing wrapper resolves to.
    CoroutineBuilders.checkState(
        fragmentContext == null || FragmentComponentManager.findActivity(fragmentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    this.initContext();
    if (!this.injected) {
      injected = true;
      FragmentComponent component = (FragmentComponent) this.generatedComponent();
      LanguagesFragment fragment = (LanguagesFragment) this;
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.initContext();
    if (!this.injected) {
      this.injected = true;
      FragmentComponent component = (FragmentComponent) this.generatedComponent();
      LanguagesFragment fragment = (LanguagesFragment) this;
      component.getClass();
    }
  }
}
