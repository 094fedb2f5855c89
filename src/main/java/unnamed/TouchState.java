/*
 * Mutable touch state: a list of points, a level that starts at 5 and two tap timestamps that stay
 * 0 until set.
 */
package unnamed;

import java.util.ArrayList;

public final class TouchState {
   public final ArrayList points = new ArrayList();
   public int level;
   public long lastTapTime;
   public long previousTapTime;

   public TouchState() {
      this.level = 5;
      this.lastTapTime = 0L;
      this.previousTapTime = 0L;
   }
}
