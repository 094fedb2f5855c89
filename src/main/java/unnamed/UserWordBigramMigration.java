/*
 * Migration that adds a table of word pairs per language, each with a use count and a last-used
 * value, plus two indexes. Every statement uses IF NOT EXISTS, so running it on a database that
 * already has them changes nothing.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UserWordBigramMigration extends Migration {
    public UserWordBigramMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS user_word_bigram (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    language_tag TEXT NOT NULL,\n    word_a_normalized TEXT NOT NULL,\n    word_b_normalized TEXT NOT NULL,\n    frequency INTEGER NOT NULL,\n    last_used INTEGER NOT NULL\n)");
        // The unique index allows only one row per language and ordered word pair.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_bigram_lookup ON user_word_bigram(language_tag, word_a_normalized, word_b_normalized)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS idx_bigram_predictions ON user_word_bigram(language_tag, word_a_normalized, frequency)");
    }
}
