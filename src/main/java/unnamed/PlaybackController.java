/*
 * A SharingStarted policy whose equality, hash and text all describe a fixed WhileSubscribed
 * setting with a 5000 ms stop timeout and a second value of Long.MAX_VALUE.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class PlaybackController implements SharingStarted {
  @Override
  public final boolean equals(Object other) {
    // All instances are equal to one another, in line with the constant hash below.
    return other instanceof PlaybackController;
  }

  @Override
  public final int hashCode() {
    int timeoutHash = Long.hashCode(5000L);
    return timeoutHash * 31 + Long.hashCode(Long.MAX_VALUE);
  }

  @Override
  public final String toString() {
    List parts = CollectionsKt.createListBuilder(2);
    // Only the timeout goes into the list, so the text reads
    // SharingStarted.WhileSubscribed(stopTimeout=5000ms).
    parts.add("stopTimeout=5000ms");
    String joined = ListUtils.joinToString(CoroutineUtils.toList(parts), null, null, null, null, 63);
    return "SharingStarted.WhileSubscribed(" + joined + ')';
  }
}
