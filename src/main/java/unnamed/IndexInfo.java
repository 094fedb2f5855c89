/*
 * Wraps a Room TableInfo.Index built from an index name, a uniqueness flag, the column list and
 * the per-column sort orders.
 */
package unnamed;

import androidx.room.util.TableInfo;

import java.util.List;

/** Stands for androidx.room.util.TableInfo.Index (name, unique, columns, orders). */
public final class IndexInfo {
    public final TableInfo.Index index;

    public IndexInfo(String name, boolean unique, List<String> columns, List<String> orders) {
        this.index = new TableInfo.Index(name, unique, columns, orders);
    }
}
