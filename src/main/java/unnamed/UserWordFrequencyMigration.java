/*
 * Room migration that creates the user_word_frequency table with a unique lookup index on language
 * and normalized word plus a ranking index, then copies rows over from learned_words.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UserWordFrequencyMigration extends Migration {

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS user_word_frequency (\n    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    language_tag TEXT NOT NULL,\n    word_normalized TEXT NOT NULL,\n    frequency INTEGER NOT NULL,\n    last_used INTEGER NOT NULL\n)");
        // This unique index is what lets the later INSERT OR IGNORE skip a repeated language and
        // word pair, keeping the first row copied.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_user_freq_lookup ON user_word_frequency(language_tag, word_normalized)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_user_freq_ranking ON user_word_frequency(language_tag, frequency)");
        // Copy the existing learned words into the new table.
        db.execSQL("INSERT OR IGNORE INTO user_word_frequency (language_tag, word_normalized, frequency, last_used)\nSELECT language_tag, word_normalized, frequency, last_used\nFROM learned_words");
    }

    /**
     * The version pair tells Room which upgrade this migration covers.
     */
    public UserWordFrequencyMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
