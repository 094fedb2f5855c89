/*
 * Wraps a Room TableInfo, either given as is or assembled from a name, a map of ColumnInfo
 * wrappers, a foreign-key set and a set of IndexInfo wrappers. The wrappers are unwrapped into new
 * insertion-ordered collections. Equality, hashing and text all delegate to the wrapped TableInfo,
 * so two instances compare exactly as their table descriptions do.
 */
package unnamed;

import androidx.room.util.TableInfo;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands for androidx.room.util.TableInfo: built from ColumnInfo and IndexInfo values, compared and
 * printed as the real TableInfo.
 */
public final class TableSchema {
    public static final TableInfo.Companion Companion = TableInfo.Companion;

    public final TableInfo info;

    public TableSchema(String name, Map columns, Set foreignKeys, Set indices) {
        Map<String, TableInfo.Column> realColumns = new LinkedHashMap<>();
        for (Object entry : columns.entrySet()) {
            Map.Entry column = (Map.Entry) entry;
            // Each key must be a String and each value a ColumnInfo, or the cast throws
            // ClassCastException; the LinkedHashMap keeps the caller's column order.
            realColumns.put((String) column.getKey(), ((ColumnInfo) column.getValue()).column);
        }
        Set<TableInfo.Index> realIndices = new LinkedHashSet<>();
        for (Object index : indices) {
            realIndices.add(((IndexInfo) index).index);
        }
        // Foreign keys are handed over without unwrapping, so that set must already hold
        // TableInfo.ForeignKey objects.
        this.info = new TableInfo(name, realColumns, (Set<TableInfo.ForeignKey>) foreignKeys, realIndices);
    }

    public TableSchema(TableInfo info) {
        this.info = info;
    }

    @Override
    public boolean equals(Object other) {
        // Anything that is not a TableSchema is unequal, including a bare TableInfo.
        return other instanceof TableSchema && info.equals(((TableSchema) other).info);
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
