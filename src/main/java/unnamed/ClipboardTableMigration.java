/*
 * A Room migration that creates the clipboard_items table and three indexes on it. Every statement
 * uses IF NOT EXISTS, so running it on a database that already has them changes nothing.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

public final class ClipboardTableMigration extends Migration {
    public ClipboardTableMigration(int version, int target) {
        super(version, target);
    }

    @Override
    public final void migrate(SQLiteConnection database) {
        // Throws NullPointerException on a null connection before any SQL runs.
        database.getClass();

        CoroutineBuilders.execSql(database,
            "CREATE TABLE IF NOT EXISTS `clipboard_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `content_hash` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL)");

        // The unique index stops two rows from holding the same content_hash.
        CoroutineBuilders.execSql(database,
            "CREATE UNIQUE INDEX IF NOT EXISTS `idx_clipboard_content_hash` ON `clipboard_items` (`content_hash`)");

        CoroutineBuilders.execSql(database,
            "CREATE INDEX IF NOT EXISTS `idx_clipboard_timestamp` ON `clipboard_items` (`timestamp`)");

        // The composite index orders rows by is_pinned first and by timestamp within each group.
        CoroutineBuilders.execSql(database,
            "CREATE INDEX IF NOT EXISTS `idx_clipboard_pinned` ON `clipboard_items` (`is_pinned`, `timestamp`)");
    }
}
