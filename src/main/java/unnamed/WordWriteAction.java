package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.milaro.keyboard.data.database.UserWordFrequency;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Room-generated write bodies of UserWordFrequencyDao_Impl: kind 0 inserts the entity and returns its
 * row id, kind 1 updates the row with its id.
 */
public final class WordWriteAction implements Function1<SQLiteConnection, Object> {
    public final UserWordFrequencyDaoImpl dao;
    public final UserWordFrequency entity;
    public final int kind;

    public WordWriteAction(UserWordFrequencyDaoImpl dao, UserWordFrequency entity, int kind) {
        this.dao = dao;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (kind == 0) {
            // Only kind 0 returns a value, the new row id.
            return dao.insertionAdapter.insertAndReturnId(connection, entity);
        }
        // Any kind other than 0 runs the update, which matches the row by the entity's id.
        dao.converter.handle(connection, entity);
        return Unit.INSTANCE;
    }
}
