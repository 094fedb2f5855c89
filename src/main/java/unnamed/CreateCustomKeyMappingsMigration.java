/*
 * Room migration between the two versions given to the constructor. It creates the
 * custom_key_mappings table, which is keyed by base_key and stores a custom symbol and an integer
 * created_at for each key.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateCustomKeyMappingsMigration extends Migration {
    public CreateCustomKeyMappingsMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.getClass();
        // IF NOT EXISTS leaves a table that is already there unchanged, so running the migration a
        // second time does no harm.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS custom_key_mappings (\n    base_key TEXT NOT NULL PRIMARY KEY,\n    custom_symbol TEXT NOT NULL,\n    created_at INTEGER NOT NULL\n)");
    }
}
