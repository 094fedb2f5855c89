/*
 * A Hilt base class for the input method service. It builds its ServiceComponentManager lazily
 * under double-checked locking. On onCreate it first copies dependencies from the singleton
 * component's providers into the fields of UrikInputMethodService, and only then calls
 * super.onCreate. The injected flag makes injection run at most once per instance. Because this is
 * cast to UrikInputMethodService, any other subclass fails with ClassCastException when it is
 * created.
 */
package unnamed;

import android.inputmethodservice.InputMethodService;

import com.milaro.keyboard.UrikInputMethodService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class InjectedInputMethodService extends InputMethodService implements GeneratedComponentManagerHolder {

    /**
     * volatile makes a manager assigned under the lock visible to threads that read it on the fast
     * path without locking.
     */
    public volatile ServiceComponentManager componentManager;

    /**
     * Guards only the creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Set before the fields are filled, so a second call to inject returns at once. The flag is
     * not synchronized.
     */
    public boolean injected = false;

    public GeneratedComponentManager<?> componentManager() {
        return lazyComponentManager();
    }

    public final ServiceComponentManager lazyComponentManager() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Called at most once per instance, through lazyComponentManager.
     */
    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The component must be a ServiceComponentImpl, or the cast on the next lines throws.
            InputServiceComponent component = (InputServiceComponent) generatedComponent();
            UrikInputMethodService service = (UrikInputMethodService) this;
            // Every dependency is taken from the singleton component's providers.
            AppComponentImpl singletonComponent = ((ServiceComponentImpl) component).singletonComponent;
            service.layoutRepository = (LayoutRepository) singletonComponent.layoutRepositoryProvider.get();
            service.swipeTypingHandler = (SwipeTypingHandler) singletonComponent.swipeTypingHandlerProvider.get();
            service.wordFrequencyCache = (WordFrequencyCache) singletonComponent.wordFrequencyCacheProvider.get();
            service.keyboardStateMachine = (KeyboardStateMachine) singletonComponent.keyboardStateMachineProvider.get();
            service.userDictionaryManager = (LearnedWordManager) singletonComponent.userDictionaryManagerProvider.get();
            service.databaseHolder = (DatabaseHolder) singletonComponent.databaseHolderProvider.get();
            service.engineDependencies = (EngineDependencies) singletonComponent.engineDependenciesProvider.get();
            service.clipboardStore = (ClipboardStore) singletonComponent.clipboardStoreProvider.get();
            service.serviceScope = (CoroutineOwner) singletonComponent.serviceScopeProvider.get();
            service.textPrediction = (SuggestionCache) singletonComponent.textPredictionProvider.get();
            service.preferences = (SettingsRepository) singletonComponent.preferencesProvider.get();
            service.themeSystem = (ThemeSystem) singletonComponent.themeSystemProvider.get();
            service.clipboardRepository = (ClipboardRepository) singletonComponent.clipboardRepositoryProvider.get();
            service.clipboardMonitor = (ClipboardMonitor) singletonComponent.clipboardMonitorProvider.get();
            service.emojiRepository = (EmojiRepository) singletonComponent.emojiRepositoryProvider.get();
            service.recentEmojiTracker = (RecentEmojiProvider) singletonComponent.recentEmojiTrackerProvider.get();
            service.clipboardSearchEngine = (ClipboardIndex) singletonComponent.clipboardSearchEngineProvider.get();
            service.clipboardSyncManager = (ClipboardSession) singletonComponent.clipboardSyncManagerProvider.get();
            service.caseTransitionTracker = (CaseTransitionTracker) singletonComponent.caseTransitionTrackerProvider.get();
            service.keyboardWindowManager = (KeyboardWindowManager) singletonComponent.keyboardWindowManagerProvider.get();
        }
    }

    @Override
    public void onCreate() {
        // Injection runs first so that the fields are set before the superclass's onCreate runs.
        inject();
        super.onCreate();
    }
}
