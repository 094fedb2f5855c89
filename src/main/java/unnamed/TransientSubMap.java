/*
 * MapEntry holding a key-value pair whose inverse returns the MapEntry given at construction. That
 * reference is transient, so Java serialization skips it.
 */
package unnamed;

public final class TransientSubMap extends MapEntry {
    public final transient MapEntry backingMap;

    @Override
    public final MapEntry inverse() {
        return this.backingMap;
    }

    public TransientSubMap(Object obj, Object obj2, MapEntry backing) {
        super(obj, obj2);
        this.backingMap = backing;
    }
}
