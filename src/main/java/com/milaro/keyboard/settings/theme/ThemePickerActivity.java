/*
 * Builds the theme picker screen in code, a vertical layout with a toolbar above a weighted
 * RecyclerView, and gets its dependencies through a lazily created ComponentManager. onCreate
 * calls initialize first so that super.onCreate and the saved-state setup run before any view is
 * built. It then starts two lifecycle-scoped coroutines, one handed the recycler and one
 * collecting themes. One menu item id finishes the activity, and onDestroy clears the saved-state
 * holder's extras.
 */
package com.milaro.keyboard.settings.theme;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import com.milaro.keyboard.R;

import java.util.Set;

import unnamed.ComponentManager;
import unnamed.ContextListener;
import unnamed.CoroutineBuilders;
import unnamed.EmptySets;
import unnamed.QueryTask;
import unnamed.SavedStateHolder;
import unnamed.ThemeCollectionTask;
import unnamed.ThemeController;
import unnamed.ThemeEngine;
import unnamed.SettingsRepository;
import unnamed.ThemeHolder;
import unnamed.ViewAccessibilityUtils;
import unnamed.ViewInsetsListener;
import unnamed.ThemePickerCompanion;

public final class ThemePickerActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public static final ThemePickerCompanion Companion = new ThemePickerCompanion();
    public SettingsRepository settings;
    public ThemeController themePreferences;
    public ThemeEngine themeEngine;
    public ThemeHolder themeRepository;
    /**
     * Volatile so the double-checked locking in getComponentManager never sees a half-built
     * instance.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;
    public Set<String> selectedThemes;

    public ThemePickerActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before the context becomes
        // available during creation.
        this.addOnContextAvailableListener(new ContextListener(this, 4));
        // Starts as an empty set rather than null, so readers need no null check before the first
        // update.
        this.selectedThemes = EmptySets.EMPTY;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models come from the Hilt activity factory, with the
        // superclass factory as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        // Must come before any view work, because it runs super.onCreate and initSavedState.
        this.initialize(bundle);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(View.generateViewId());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT, so the root fills the window in both directions.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        MaterialToolbar toolbar = new MaterialToolbar(linearLayout.getContext());
        toolbar.setId(R.id.theme_picker_toolbar);
        int px = toolbar.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(-1, px));
        linearLayout.addView(toolbar);
        RecyclerView themeList = new RecyclerView(linearLayout.getContext());
        themeList.setId(R.id.theme_picker_recycler);
        // A height of 0 with weight 1.0 gives the list all the space left below the fixed-height
        // toolbar.
        themeList.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
        themeList.getContext();
        // Orientation 1 is vertical, and the layout is not reversed.
        themeList.setLayoutManager(new LinearLayoutManager(themeList.getContext(), 1, false));
        linearLayout.addView(themeList);
        this.setContentView((View) linearLayout);
        this.setSupportActionBar((MaterialToolbar) linearLayout.findViewById(R.id.theme_picker_toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(this.getString(R.string.theme_picker_title));
        }
        RecyclerView themeRecycler = (RecyclerView) linearLayout.findViewById(R.id.theme_picker_recycler);
        // Launched in the lifecycle scope, so the task is cancelled when the activity is
        // destroyed.
        CoroutineBuilders.launch$default(LifecycleOwnerKt.getLifecycleScope(this), null, new QueryTask(this, themeRecycler, null, 23), 3);
        // Index 1 is the RecyclerView, added after the toolbar at index 0; getClass throws at once
        // if that child is null.
        View childAt = linearLayout.getChildAt(1);
        childAt.getClass();
        RecyclerView recyclerView = (RecyclerView) childAt;
        ViewInsetsListener insetsListener = new ViewInsetsListener(this, 4, recyclerView);
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, insetsListener);
        CoroutineBuilders.launch$default(LifecycleOwnerKt.getLifecycleScope(this), null, new ThemeCollectionTask(this, null, 1), 3);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing extras on destroy drops the holder's reference to them once the activity is
        // gone.
        SavedStateHolder holder = this.getComponentManager().savedStateHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        MenuItem it = item;
        if (it.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        this.finish();
        return true;
    }

    /**
     * The outer null check skips the lock once the manager exists, and the inner check stops two
     * racing threads from each creating one.
     */
    public final ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initialize(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getComponentManager().initSavedState();
    }
}
