/*
 * Lifecycle observer that receives each lifecycle event together with its source owner.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface ConnectionCallback extends LifecycleObserver {
   void accept(LifecycleOwner source, Lifecycle.Event event);
}
