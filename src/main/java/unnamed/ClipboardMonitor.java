/*
 * Watches the system clipboard for primary-clip changes on behalf of a clipboard repository and
 * settings, with a coroutine scope kept for later work. startMonitoring registers the single
 * ClipboardChangeListener built around this monitor, and the monitoring flag makes repeated calls
 * register it only once.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CoroutineScope;

public final class ClipboardMonitor {
   public final ClipboardRepository repository;
   public final SettingsRepository settings;
   public final CoroutineScope scope;
   public final ClipboardManager clipboardManager;
   public final AtomicBoolean monitoring;
   public Integer lastClipId;
   public final ClipboardChangeListener clipListener;
   /** Runs after a copied text is stored (the keyboard service refreshes its clipboard panel). */
   public kotlin.jvm.functions.Function0 onClipStored;

   public ClipboardMonitor(Context context, ClipboardRepository repository, SettingsRepository settings, CoroutineScope scope) {
      super();
      this.repository = repository;
      this.settings = settings;
      this.scope = scope;
      // getSystemService can return null, so startMonitoring checks the manager before adding the
      // listener.
      this.clipboardManager = (ClipboardManager)context.getSystemService(ClipboardManager.class);
      this.monitoring = new AtomicBoolean(false);
      this.clipListener = new ClipboardChangeListener(this);
   }

   public final void startMonitoring() {
      // compareAndSet switches false to true atomically, so when callers race only one of them
      // reaches the registration.
      if (this.monitoring.compareAndSet(false, true)) {
         try {
            ClipboardManager manager = this.clipboardManager;
            if (manager != null) {
               manager.addPrimaryClipChangedListener(this.clipListener);
            }
         } catch (Exception e) {
            // Clearing the flag lets a later startMonitoring call try again; the error is reported
            // at HIGH priority with the operation name.
            this.monitoring.set(false);
            Map details = Collections.singletonMap("operation", "startMonitoring");
            ErrorReporter.e("ClipboardMonitorService", ErrorPriority.HIGH, e, details);
         }
      }

   }
}
