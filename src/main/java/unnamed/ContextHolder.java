/*
 * Holds display state for a UI element and publishes changes through `ObservableValue` slots
 * created on first use. Each setter makes its slot if needed and passes the value to `postValue`.
 * On the main thread `postValue` sets the value directly. On other threads it stores the value as
 * pending and posts the slot's runnable to a shared main-thread handler only when nothing was
 * pending.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class ContextHolder extends StateHolder {
    public Executor executor;

    public AuthenticatorPromptBuilder sizing;
    public RepositoryHolder border;
    public Decoration decoration;

    public ObserverHolder primaryStyle;
    public ObserverHolder secondaryStyle;
    public String label;


    public boolean selected;
    public boolean enabled;
    public boolean visible;
    public boolean clickable;
    public boolean focusable;
    public MathHelper config;

    public ObservableValue titleData;
    public ObservableValue iconData;
    public ObservableValue tintData;
    public ObservableValue subtitleData;
    public ObservableValue mutedData;
    public ObservableValue enabledData;
    public ObservableValue colorData;
    public ObservableValue textData;

    public int stateCode = 0;
    public boolean autoRefresh = true;
    public int generation = 0;

    /**
     * The thread check compares thread identity with the main `Looper`'s thread, so the same call
     * works from any thread.
     */
    public static void postValue(@NonNull ObservableValue data, Object value) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            data.setValue(value);
            return;
        }

        // Off the main thread: store the value and schedule one dispatch if none is pending.
        boolean needsSync;
        Object lock = data.lock;

        synchronized (lock) {
            // If a value was already pending, this write only overwrites it and schedules nothing
            // more, so a burst of background writes causes a single post.
            needsSync = data.pendingValue == ObservableValue.NOT_SET;
            data.pendingValue = value;
        }

        if (!needsSync) return;

        Runnable pendingChecker = data.postRunnable;
        InstanceHolder instance = InstanceHolder.getInstance();
        HandlerExecutor cache = instance.cache;

        // Double-checked creation of the shared async main handler: the unlocked check skips
        // locking once it exists, and the locked check stops two threads from each creating one.
        if (cache.mainHandler == null) {
            Object handlerLock = cache.lock;
            synchronized (handlerLock) {
                if (cache.mainHandler == null) {
                    cache.mainHandler = HandlerExecutor.createAsync(Looper.getMainLooper());
                }
            }
        }
        cache.mainHandler.post(pendingChecker);
    }

    /**
     * Returns 0 when sizing is null, and sizing's nonzero authenticators value when set. Otherwise
     * it returns 15 if a border exists and 255 if not; for example, authenticators 0 with a border
     * gives 15.
     */
    public final int resolveMaxLength() {
        AuthenticatorPromptBuilder sizing = this.sizing;
        if (sizing == null) return 0;

        RepositoryHolder border = this.border;
        int limit = sizing.authenticators;

        if (limit != 0) return limit;
        return border != null ? 15 : 255;
    }

    public final void setDrawable(IconPack iconPack) {
        // Created only on the first call; later calls reuse the same slot instance.
        if (this.iconData == null) {
            this.iconData = new ObservableValue();
        }

        ObservableValue target = this.iconData;
        postValue(target, iconPack);
    }

    public final void setText(CharSequence text) {
        if (this.textData == null) {
            this.textData = new ObservableValue();
        }

        ObservableValue target = this.textData;
        postValue(target, text);
    }

    public final void setColor(int color) {
        if (this.colorData == null) {
            this.colorData = new ObservableValue();
        }

        ObservableValue target = this.colorData;
        // The int is autoboxed to `Integer` before it is stored in the slot.
        postValue(target, color);
    }

    public final void setEnabledState(boolean state) {
        if (this.enabledData == null) {
            this.enabledData = new ObservableValue();
        }

        ObservableValue target = this.enabledData;
        // The boolean is autoboxed before it is stored in the slot.
        postValue(target, state);
    }
}
