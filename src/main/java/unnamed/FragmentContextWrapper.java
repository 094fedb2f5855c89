package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Stands for dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper,
 * whose constructors are package-private: it wraps the real wrapper that
 * FragmentComponentManager.createContextWrapper builds, so lookups still reach the fragment.
 */
public final class FragmentContextWrapper extends ContextWrapper {
    public FragmentContextWrapper(Context base, Fragment fragment) {
        // Hilt's wrapper becomes the base, so Hilt's component lookups pass through it to the
        // fragment.
        super(FragmentComponentManager.createContextWrapper(base, fragment));
    }

    public FragmentContextWrapper(LayoutInflater inflater, Fragment fragment) {
        // Wraps the inflater's context in the same way.
        super(FragmentComponentManager.createContextWrapper(inflater, fragment));
    }
}
