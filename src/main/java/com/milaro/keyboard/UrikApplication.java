package com.milaro.keyboard;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import unnamed.AppComponentImpl;
import unnamed.BackgroundJob;
import unnamed.CacheFactory;
import unnamed.ClipboardMonitor;
import unnamed.CoroutineBuilders;
import unnamed.ErrorReporter;
import unnamed.MemoryMonitor;
import unnamed.SettingsRepository;

/**
 * The keyboard's application, doing what Hilt's generated application base does: it owns the
 * singleton component (AppComponentImpl, built on first use) and hands it to every Hilt service,
 * activity and fragment through generatedComponent(). On start it sets up error logging and its
 * writer, the memory monitor, and follows the settings to start clipboard monitoring when the
 * clipboard is enabled.
 */
public class UrikApplication extends Application implements GeneratedComponentManagerHolder {

    /**
     * The supplier runs on the first generatedComponent call only; every later caller gets that
     * same component.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new AppComponentImpl(new AppComponentImpl.ContextModule(this)));

    /** Scope of the application's background jobs; lives as long as the process. */
    public final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    /** Injected in onCreate; BackgroundJob's settings collector reads it. */
    public SettingsRepository settingsRepository;

    public ClipboardMonitor clipboardMonitor;

    public MemoryMonitor memoryMonitor;

    @Override
    public GeneratedComponentManager<?> componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    public AppComponentImpl component() {
        return (AppComponentImpl) generatedComponent();
    }

    @Override
    public void onCreate() {
        // The component and these two fields are taken before super.onCreate, as Hilt's generated
        // base does, so they are set before any collector launched below reads them.
        AppComponentImpl component = component();
        settingsRepository = (SettingsRepository) component.configHolderProvider.get();
        clipboardMonitor = (ClipboardMonitor) component.clipboardMonitorProvider.get();
        super.onCreate();
        // Error reporting is set up before the background jobs start, so their failures can be
        // reported.
        ErrorReporter.init(this);
        // Kind 4 writes each reported error to the log file; kind 1 checks free memory every 30 s;
        // any other kind (here 15) follows the settings for the clipboard switch.
        CoroutineBuilders.launch(appScope, null, new BackgroundJob(2, null), 3);
        // The monitor exists before its check job is launched on the next line.
        memoryMonitor = new MemoryMonitor(this, (CacheFactory) component.cacheFactoryProvider.get());
        CoroutineBuilders.launch(appScope, null, new BackgroundJob(memoryMonitor, null, 1), 3);
        // This collector reads settingsRepository, assigned above.
        CoroutineBuilders.launch(appScope, null, new BackgroundJob(this, null, 15), 3);
    }

    /** Called with each distinct value of the clipboard switch (FlowCollector2 kind 9). */
    public void onClipboardSettingChanged(boolean enabled) {
        // Only an enabled switch acts here.
        if (enabled) {
            clipboardMonitor.startMonitoring();
        }
    }
}
