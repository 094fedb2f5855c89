/*
 * A Function that maps a Map.Entry to its key when kind is 0 and to its value for any other kind.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class MapEntryMapper implements Function {
  public final int kind;

  public MapEntryMapper(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object entry) {
    switch (this.kind) {
      case 0:
        return ((Map.Entry) entry).getKey();

      default:
        return ((Map.Entry) entry).getValue();

    }
  }
}
