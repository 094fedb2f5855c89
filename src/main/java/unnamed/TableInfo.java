/*
 * Wraps Room's description of a full-text table, so equality, hashing and text all come from the
 * wrapped info. Two wrappers are equal exactly when their wrapped infos are equal.
 */
package unnamed;

import androidx.room.util.FtsTableInfo;

import java.util.Set;

/** Stands for androidx.room.util.FtsTableInfo (a full-text table's name, columns and options). */
public final class TableInfo {
    public static final FtsTableInfo.Companion Companion = FtsTableInfo.Companion;

    public final FtsTableInfo info;

    public TableInfo(String name, Set<String> columns, Set<String> options) {
        this.info = new FtsTableInfo(name, columns, options);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TableInfo && info.equals(((TableInfo) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
