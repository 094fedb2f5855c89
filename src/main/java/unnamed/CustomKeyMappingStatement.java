/*
 * Runs one of two Room statements on a connection the caller supplies. Kind 1 empties
 * custom_key_mappings and returns the changed-row count from the connection. Any other kind reads
 * every row, ordered by created_at, into a list of CustomKeyMapping. Each prepared statement is
 * closed in a finally block, whether stepping succeeds or throws.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.CustomKeyMapping;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Statement bodies of CustomKeyMappingDao_Impl beside those of DatabaseTask and MultiActionLambda:
 * kind 0 reads every mapping, oldest first; kind 1 deletes them all.
 */
public final class CustomKeyMappingStatement implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public CustomKeyMappingStatement(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (kind == 1) {
            SQLiteStatement statement = connection.prepare("DELETE FROM custom_key_mappings");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            // The count is read from the connection after the statement is closed.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        }
        SQLiteStatement statement = connection.prepare("SELECT * FROM custom_key_mappings ORDER BY created_at");
        try {
            // Column indexes are looked up once by name, so the loop does not depend on column
            // order, and a missing column throws before any row is read.
            int baseKeyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "base_key");
            int symbolColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom_symbol");
            int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
            List<CustomKeyMapping> mappings = new ArrayList<>();
            // step returns false after the last row, so an empty table yields an empty list, not
            // null.
            while (statement.step()) {
                mappings.add(new CustomKeyMapping(statement.getText(baseKeyColumn), statement.getText(symbolColumn),
                        statement.getLong(createdAtColumn)));
            }
            return mappings;
        } finally {
            statement.close();
        }
    }
}
