/*
 * Binds a UserWordFrequency into an update of the row whose id matches, rewriting every column
 * including id itself. OR ABORT makes a constraint violation abort the statement and throw.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.UserWordFrequency;

/** Room's update adapter of UserWordFrequencyDao_Impl: rewrites the row with the entity's id. */
public final class UserWordFrequencyConverter extends EntityDeleteOrUpdateAdapter<UserWordFrequency> {
    @Override
    protected String createQuery() {
        return "UPDATE OR ABORT `user_word_frequency` SET `id` = ?,`language_tag` = ?,`word_normalized` = ?,`frequency` = ?,`last_used` = ? WHERE `id` = ?";
    }

    @Override
    protected void bind(SQLiteStatement statement, UserWordFrequency entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getLanguageTag());
        statement.bindText(3, entity.getWordNormalized());
        statement.bindLong(4, entity.getFrequency());
        statement.bindLong(5, entity.getLastUsed());
        // Parameter 6 repeats the id for the WHERE clause, so the row is matched on the entity's
        // own id.
        statement.bindLong(6, entity.getId());
    }
}
