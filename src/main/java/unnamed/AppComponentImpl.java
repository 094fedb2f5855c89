/*
 * Wires the application's object graph by hand. The constructor fills every provider field; the
 * methods then hand those providers to Hilt's view model factory, to the service and fragment
 * component builders, and to the two activity injectors. The constructor only creates providers
 * and builds no object, so a get made after construction finds every field set. Each alias field
 * holds the same provider object as the field it copies, so both names yield the same instance.
 * ViewModelComponentImpl reads the outer view model providers, so every component it builds shares
 * one set of bindings.
 */
package unnamed;

import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.milaro.keyboard.MainActivity;
import com.milaro.keyboard.settings.appearance.AppearanceViewModel;
import com.milaro.keyboard.settings.autocorrection.AutoCorrectionViewModel;
import com.milaro.keyboard.settings.languages.LanguagesViewModel;
import com.milaro.keyboard.settings.layoutinput.LayoutInputViewModel;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel;
import com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel;
import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel;
import com.milaro.keyboard.settings.typingbehavior.TypingBehaviorViewModel;
import com.milaro.keyboard.settings.theme.ThemePickerActivity;
import com.milaro.keyboard.ui.keyboard.KeyboardViewModel;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application's singleton component, laid out as Dagger generates it for the Hilt
 * application: one provider field per binding, each a DoubleCheck (built once, then cached) over a
 * FactoryProvider that builds the object from the other providers. Kind 0 are the app-level
 * objects, kind 1 the view models (not cached: each get builds a new one). Several fields are
 * other names that the service's injector uses for the same binding; the engine bundle is built
 * from three of them.
 */
public final class AppComponentImpl implements GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, MainActivityInjector, ThemePickerInjector {

    /** Holds the application context for the bindings that need a Context. */
    public static final class ContextModule {
        public final Context context;

        public ContextModule(Context context) {
            // Keeps the application context when there is one, so cached singletons do not hold an
            // activity or service. The given context is the fallback when getApplicationContext
            // returns null.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Assigned before any provider, so it is in place by the time any get runs.
     */
    public final ContextModule contextModule;

    /**
     * These are the cached bindings. scoped creates them with ids 0 to 28 in this field order, and
     * each id is passed to FactoryProvider with kind 0.
     */
    public final Provider clipboardMonitorProvider;
    public final Provider clipboardRepositoryProvider;
    public final Provider keyboardDatabaseProvider;
    public final Provider passphraseManagerProvider;
    public final Provider configHolderProvider;
    public final Provider cacheFactoryProvider;
    public final Provider databaseHolderProvider;
    public final Provider textNormalizerProvider;
    public final Provider databaseProviderProvider;
    public final Provider coroutineOwnerProvider;
    public final Provider languageStateHolderProvider;
    public final Provider learnedWordManagerProvider;
    public final Provider themeHolderProvider;
    public final Provider layoutRepositoryProvider;
    public final Provider keyMappingStoreProvider;
    public final Provider keyboardDataLoaderProvider;
    public final Provider swipeTypingHandlerProvider;
    public final Provider wordFrequencyCacheProvider;
    public final Provider keyboardModelProvider;
    public final Provider candidateScorerProvider;
    public final Provider wordLookupProvider;
    public final Provider clipboardStoreProvider;
    public final Provider suggestionCacheProvider;
    public final Provider emojiRepositoryProvider;
    public final Provider recentEmojiProviderProvider;
    public final Provider clipboardIndexProvider;
    public final Provider clipboardSessionProvider;
    public final Provider caseTransformerProvider;
    public final Provider windowLayoutRepositoryProvider;

    /**
     * The view model providers use ids 0 to 8 with kind 1. They are not wrapped in DoubleCheck, so
     * nothing they return is cached here.
     */
    public final Provider appearanceViewModelProvider;
    public final Provider autoCorrectionViewModelProvider;
    public final Provider keyboardViewModelProvider;
    public final Provider languagesViewModelProvider;
    public final Provider layoutInputViewModelProvider;
    public final Provider layoutMapperViewModelProvider;
    public final Provider learnedWordsViewModelProvider;
    public final Provider privacyDataViewModelProvider;
    public final Provider typingBehaviorViewModelProvider;

    // The names the service's injector reads (InjectedInputMethodService.inject).
    public final Provider preferencesProvider;
    public final Provider serviceScopeProvider;
    public final Provider themeSystemProvider;
    public final Provider recentEmojiTrackerProvider;
    public final Provider clipboardSearchEngineProvider;
    public final Provider clipboardSyncManagerProvider;
    public final Provider caseTransitionTrackerProvider;
    public final Provider keyboardWindowManagerProvider;
    /**
     * Not an alias: it is its own DoubleCheck over view model id 2, separate from the uncached
     * keyboardViewModelProvider.
     */
    public final Provider keyboardStateMachineProvider;
    public final Provider userDictionaryManagerProvider;
    public final Provider textPredictionProvider;
    /**
     * Built once, on the first get, from three cached providers.
     */
    public final Provider engineDependenciesProvider;

    public AppComponentImpl(ContextModule contextModule) {
        this.contextModule = contextModule;
        this.clipboardMonitorProvider = scoped(0);
        this.clipboardRepositoryProvider = scoped(1);
        this.keyboardDatabaseProvider = scoped(2);
        this.passphraseManagerProvider = scoped(3);
        this.configHolderProvider = scoped(4);
        this.cacheFactoryProvider = scoped(5);
        this.databaseHolderProvider = scoped(6);
        this.textNormalizerProvider = scoped(7);
        this.databaseProviderProvider = scoped(8);
        this.coroutineOwnerProvider = scoped(9);
        this.languageStateHolderProvider = scoped(10);
        this.learnedWordManagerProvider = scoped(11);
        this.themeHolderProvider = scoped(12);
        this.layoutRepositoryProvider = scoped(13);
        this.keyMappingStoreProvider = scoped(14);
        this.keyboardDataLoaderProvider = scoped(15);
        this.swipeTypingHandlerProvider = scoped(16);
        this.wordFrequencyCacheProvider = scoped(17);
        this.keyboardModelProvider = scoped(18);
        this.candidateScorerProvider = scoped(19);
        this.wordLookupProvider = scoped(20);
        this.clipboardStoreProvider = scoped(21);
        this.suggestionCacheProvider = scoped(22);
        this.emojiRepositoryProvider = scoped(23);
        this.recentEmojiProviderProvider = scoped(24);
        this.clipboardIndexProvider = scoped(25);
        this.clipboardSessionProvider = scoped(26);
        this.caseTransformerProvider = scoped(27);
        this.windowLayoutRepositoryProvider = scoped(28);

        this.appearanceViewModelProvider = new FactoryProvider(this, 0, 1);
        this.autoCorrectionViewModelProvider = new FactoryProvider(this, 1, 1);
        // Uses the same id 2 as keyboardStateMachineProvider, but it is a different provider
        // object and sits outside that DoubleCheck.
        this.keyboardViewModelProvider = new FactoryProvider(this, 2, 1);
        this.languagesViewModelProvider = new FactoryProvider(this, 3, 1);
        this.layoutInputViewModelProvider = new FactoryProvider(this, 4, 1);
        this.layoutMapperViewModelProvider = new FactoryProvider(this, 5, 1);
        this.learnedWordsViewModelProvider = new FactoryProvider(this, 6, 1);
        this.privacyDataViewModelProvider = new FactoryProvider(this, 7, 1);
        this.typingBehaviorViewModelProvider = new FactoryProvider(this, 8, 1);

        // Each alias copies a field already assigned, so it has to stay below that field. For
        // example, preferencesProvider.get() and configHolderProvider.get() then return the same
        // SettingsRepository.
        this.preferencesProvider = configHolderProvider;
        this.serviceScopeProvider = coroutineOwnerProvider;
        this.themeSystemProvider = themeHolderProvider;
        this.recentEmojiTrackerProvider = recentEmojiProviderProvider;
        this.clipboardSearchEngineProvider = clipboardIndexProvider;
        this.clipboardSyncManagerProvider = clipboardSessionProvider;
        this.caseTransitionTrackerProvider = caseTransformerProvider;
        this.keyboardWindowManagerProvider = windowLayoutRepositoryProvider;
        // The service's view model: one instance, shared by the injected state machine and the
        // engine bundle.
        this.keyboardStateMachineProvider = DoubleCheck.provider((Provider) new FactoryProvider(this, 2, 1));
        // Two more aliases under the names the service's injector reads; they share the
        // learned-word manager and the suggestion cache.
        this.userDictionaryManagerProvider = learnedWordManagerProvider;
        this.textPredictionProvider = suggestionCacheProvider;
        // The lambda runs only on the first get, and DoubleCheck keeps its result. Because
        // keyboardStateMachineProvider is cached too, the bundle holds the same view model that
        // keyboardStateMachineProvider.get() returns.
        this.engineDependenciesProvider = DoubleCheck.provider((Provider) () -> new EngineDependencies(
                (LanguageStateHolder) languageStateHolderProvider.get(),
                (KeyMappingStore) keyMappingStoreProvider.get(),
                (KeyboardViewModel) keyboardStateMachineProvider.get()));
    }

    private Provider scoped(int id) {
        // DoubleCheck.provider is lazy. The FactoryProvider runs on the first get under the
        // DoubleCheck's lock, and later gets return the stored object without calling it again.
        return DoubleCheck.provider((Provider) new FactoryProvider(this, id, 0));
    }

    /**
     * The view model component Hilt's view model factory builds for each view model store: it
     * maps each Hilt view model class to its provider.
     */
    public final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        public final SavedStateHandle savedStateHandle;

        ViewModelComponentImpl(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = savedStateHandle;
        }

        @Override
        public Map<Class<?>, Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
            // Each call makes a new LinkedHashMap, whose keys keep this insertion order. Every
            // value is an uncached view model provider from the outer component.
            Map<Class<?>, Provider<androidx.lifecycle.ViewModel>> map = new LinkedHashMap<>();
            map.put(AppearanceViewModel.class, appearanceViewModelProvider);
            map.put(AutoCorrectionViewModel.class, autoCorrectionViewModelProvider);
            map.put(KeyboardViewModel.class, keyboardViewModelProvider);
            map.put(LanguagesViewModel.class, languagesViewModelProvider);
            map.put(LayoutInputViewModel.class, layoutInputViewModelProvider);
            map.put(LayoutMapperViewModel.class, layoutMapperViewModelProvider);
            map.put(LearnedWordsViewModel.class, learnedWordsViewModelProvider);
            map.put(PrivacyDataViewModel.class, privacyDataViewModelProvider);
            map.put(TypingBehaviorViewModel.class, typingBehaviorViewModelProvider);
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // There are no assisted view models, so this map is empty.
            return Collections.emptyMap();
        }
    }

    /** No module disables Hilt's fragment getContext fix, so the set is empty. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /** The factory factory Hilt's default view model factories ask activities and fragments for. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Lists the same classes as getHiltViewModelMap, each marked TRUE, as the keys Hilt's
        // factory serves.
        Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
        // Builds a throwaway component with a null handle. getHiltViewModelMap does not read the
        // handle, so null is enough to list the key set.
        for (Class<?> type : new ViewModelComponentImpl(null).getHiltViewModelMap().keySet()) {
            keys.put(type, Boolean.TRUE);
        }
        // The anonymous builder carries the handle it receives into each component it builds.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, new ViewModelComponentBuilder() {
            private SavedStateHandle handle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                // Keeps the last handle given; a later call before build overwrites it.
                this.handle = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                // The lifecycle is not stored, so the built component does not see it.
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // If no handle was ever set, the component gets null.
                return new ViewModelComponentImpl(handle);
            }
        });
    }

    /** The launcher screen's injected fields (MainActivity_GeneratedInjector). */
    @Override
    public void injectMainActivity(MainActivity activity) {
        // Both providers are cached, so every MainActivity instance gets the same ThemeHolder and
        // LayoutRepository.
        activity.themeManager = (ThemeHolder) themeHolderProvider.get();
        activity.keyboardRepository = (LayoutRepository) layoutRepositoryProvider.get();
    }

    /** The theme picker's injected fields (ThemePickerActivity_GeneratedInjector). */
    @Override
    public void injectThemePickerActivity(ThemePickerActivity activity) {
        // Fetched once, so activity.settings and the ThemeController wrap the same
        // SettingsRepository.
        SettingsRepository settings = (SettingsRepository) configHolderProvider.get();
        activity.settings = settings;
        activity.themePreferences = new ThemeController(settings);
        // ThemeController and ThemeEngine are new for each injected activity, while the settings
        // and the theme holder are shared singletons.
        activity.themeEngine = new ThemeEngine();
        activity.themeRepository = (ThemeHolder) themeHolderProvider.get();
    }

    /**
     * Hilt's FragmentComponentManager asks the activity's component for this (the settings
     * activities hand out this component) to build a fragment's component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // Returns the builder so calls chain; a second call replaces the fragment.
                this.fragment = fragment;
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // Calling build without first calling fragment throws IllegalStateException with
                // the message "androidx.fragment.app.Fragment must be set".
                if (fragment == null) {
                    throw new IllegalStateException(Fragment.class.getCanonicalName() + " must be set");
                }
                // Each build makes a new ComponentHolder over this component and the given
                // fragment.
                return new ComponentHolder(AppComponentImpl.this, fragment);
            }
        };
    }

    /** Hilt's ServiceComponentManager asks for this to build the service's component. */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            private Service service;

            @Override
            public ServiceComponentBuilder service(Service service) {
                // Returns the builder so calls chain; a second call replaces the service.
                this.service = service;
                return this;
            }

            @Override
            public ServiceComponent build() {
                // The same guard as for fragments; without a service the message is
                // "android.app.Service must be set".
                if (service == null) {
                    throw new IllegalStateException(Service.class.getCanonicalName() + " must be set");
                }
                // Each build makes a new ServiceComponentImpl over this component and the given
                // service.
                return new ServiceComponentImpl(AppComponentImpl.this, service);
            }
        };
    }
}
