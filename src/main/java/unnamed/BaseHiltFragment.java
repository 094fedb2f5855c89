/*
 * Base fragment that routes its context and layout inflater through a FragmentContextWrapper and
 * builds its injection component lazily. Injection runs at most once, from whichever onAttach
 * overload is called first. The wrapper is created on first need and reused from then on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class BaseHiltFragment extends BaseFragment
    implements GeneratedComponentManager {
  // Context wrapper created lazily and returned by getContext()
  public FragmentContextWrapper componentManager;
  // When set, getContext() keeps returning the wrapper even without a base context
  public boolean hasComponentContext = false;

  /**
   * volatile lets the double-checked locking in generatedComponent publish a fully built holder to
   * other threads.
   */
  public volatile ComponentManager2 componentHolder;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Cloning the inflater with the wrapper makes inflated views receive the wrapper as their
    // context.
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(
        new FragmentContextWrapper(layoutInflater, this));
  }

  /**
   * Runs only while the wrapper is unset, so the flag reflects the base context seen at first
   * creation.
   */
  public final void ensureComponentContext() {
    if (componentManager == null) {
      componentManager = new FragmentContextWrapper(super.getContext(), this);
      hasComponentContext = AndroidUtilsKt.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelFactory getDefaultViewModelProviderFactory() {
    return ActivityExtensions.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = new ComponentManager2(this);
        }
      }
    }
    return componentHolder.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Before attach, with no base context, this returns null unless the flag was set earlier.
    if (super.getContext() == null && !hasComponentContext) {
      return null;
    }
    ensureComponentContext();
    return componentManager;
  }

  @Override
  public final void onAttach(Activity activity) {
    called = true;
    // Fails if the fragment is re-attached to an activity other than the one its existing wrapper
    // resolves to.
    AndroidUtilsKt.checkState(
        componentManager == null || ComponentManager2.findActivity(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    // The injected flag keeps a second attach, through either overload, from repeating injection.
    if (!injected) {
      injected = true;
      // the casts check the component and fragment types
      GeneratedFragmentInjector injector = (GeneratedFragmentInjector) generatedComponent();
      InjectedFragment fragment = (InjectedFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    if (!injected) {
      injected = true;
      // the casts check the component and fragment types
      GeneratedFragmentInjector injector = (GeneratedFragmentInjector) generatedComponent();
      InjectedFragment fragment = (InjectedFragment) this;
      injector.getClass();
    }
  }
}
