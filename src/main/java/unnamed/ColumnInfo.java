/*
 * Wraps Room's TableInfo.Column, built from the six arguments passed unchanged and in the same
 * order; callers reach it through column.
 */
package unnamed;

import androidx.room.util.TableInfo;

/** Stands for androidx.room.util.TableInfo.Column (same six constructor arguments). */
public final class ColumnInfo {
    public final TableInfo.Column column;

    public ColumnInfo(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
        this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
}
