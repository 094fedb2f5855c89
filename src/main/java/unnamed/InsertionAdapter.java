/*
 * Supplies Room with the insert SQL and the binding for one of two entities, chosen by kind. Kind
 * 2 writes a UserWordFrequency, and any other kind writes a CustomKeyMapping. createQuery and bind
 * must agree on the same kind's column order.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.CustomKeyMapping;
import com.milaro.keyboard.data.database.UserWordFrequency;

/**
 * Room's insert adapters of CustomKeyMappingDao_Impl (kind 1) and UserWordFrequencyDao_Impl (kind
 * 2); both replace a row that clashes on a unique key.
 */
public final class InsertionAdapter extends EntityInsertAdapter<Object> {
    public final int kind;

    public InsertionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 2:
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the id. A
                // non-zero id replaces the row holding it.
                return "INSERT OR REPLACE INTO `user_word_frequency` (`id`,`language_tag`,`word_normalized`,`frequency`,`last_used`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `custom_key_mappings` (`base_key`,`custom_symbol`,`created_at`) VALUES (?,?,?)";
        }
    }

    @Override
    public void bind(SQLiteStatement statement, Object entity) {
        switch (kind) {
            case 2: {
                UserWordFrequency word = (UserWordFrequency) entity;
                statement.bindLong(1, word.getId());
                statement.bindText(2, word.getLanguageTag());
                statement.bindText(3, word.getWordNormalized());
                statement.bindLong(4, word.getFrequency());
                statement.bindLong(5, word.getLastUsed());
                return;
            }
            default: {
                // Any kind other than 2 casts the entity to CustomKeyMapping, so passing a
                // different entity throws ClassCastException.
                CustomKeyMapping mapping = (CustomKeyMapping) entity;
                statement.bindText(1, mapping.getBaseKey());
                statement.bindText(2, mapping.getCustomSymbol());
                statement.bindLong(3, mapping.getCreatedAt());
            }
        }
    }
}
