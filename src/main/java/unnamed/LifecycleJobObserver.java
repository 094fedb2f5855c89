/*
 * Ties a collecting job to lifecycle events. On the start event it launches a task over the mutex
 * and block and stores the job in the shared holder. On the stop event it cancels that job and
 * clears the holder. On ON_DESTROY it resumes the signal.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class LifecycleJobObserver implements LifecycleEventListener {
   public final LifecycleEvent startEvent;
   public final JobHolder jobHolder;
   public final CoroutineScope scope;
   public final LifecycleEvent stopEvent;
   public final Signal onDestroyCallback;
   public final Mutex flowSource;
   public final SuspendBlock collector;

   public LifecycleJobObserver(LifecycleEvent startEvent, JobHolder jobHolder, CoroutineScope scope, LifecycleEvent stopEvent, Signal onDestroyCallback, Mutex flowSource, SuspendBlock collector) {
      this.startEvent = startEvent;
      this.jobHolder = jobHolder;
      this.scope = scope;
      this.stopEvent = stopEvent;
      this.onDestroyCallback = onDestroyCallback;
      this.flowSource = flowSource;
      this.collector = collector;
   }

   @Override
   public final void accept(LifecycleOwner owner, LifecycleEvent event) {
      if (event == this.startEvent) {
         JobHolder holder = this.jobHolder;
         CoroutineScope launchScope = this.scope;
         SuspendingTask task = new SuspendingTask(this.flowSource, this.collector, null);
         // The job is stored in the holder so a later stop event can cancel it.
         holder.job = CoroutineBuilders.launch(launchScope, null, task, 3);
         return;
      }

      if (event == this.stopEvent) {
         LaunchedJob job = (LaunchedJob)this.jobHolder.job;
         if (job != null) {
            job.cancel(null);
         }

         // Clearing the holder makes a stop event without a preceding start find null and do
         // nothing.
         this.jobHolder.job = null;
      }

      // This check is separate from the stop check, so when stopEvent is ON_DESTROY the job is
      // cancelled before the signal resumes.
      if (event == LifecycleEvent.ON_DESTROY) {
         this.onDestroyCallback.resume(Unit.INSTANCE);
      }

   }
}
