/*
 * Wraps a ThemeStore together with a per-instance DefaultFlow function; the static set and lock
 * are shared by every instance.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class StateHolder {
   public static final StateHolderCompanion Companion = new StateHolderCompanion();
   public final ThemeStore store;
   public final OneArgFunction flow = new DefaultFlow(11);
   public static final LinkedHashSet instances = new LinkedHashSet();
   public static final Object lock = new Object();

   public StateHolder(ThemeStore store) {
      super();
      this.store = store;
   }
}
