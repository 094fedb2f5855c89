package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.ClipboardItem;

/**
 * Room's insert adapter of ClipboardDao_Impl: the same text copied again (same content_hash)
 * replaces its earlier row. kind is the index of the generated adapter and selects nothing else.
 */
public final class EntityAdapter extends EntityInsertAdapter<ClipboardItem> {
    public final int kind;

    public EntityAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new id. OR REPLACE deletes any
        // row clashing on a unique key before inserting.
        return "INSERT OR REPLACE INTO `clipboard_items` (`id`,`content`,`content_hash`,`timestamp`,`is_pinned`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, ClipboardItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getContent());
        statement.bindLong(3, entity.getContentHash());
        statement.bindLong(4, entity.getTimestamp());
        // SQLite has no boolean type: a pinned item is stored as 1, an unpinned one as 0.
        statement.bindLong(5, entity.isPinned() ? 1L : 0L);
    }
}
