package unnamed;

import androidx.sqlite.SQLiteConnection;

/** Stands for androidx.sqlite.SQLiteConnection in LearnedWordQuery (s = prepare). */
public final class m41 {
    public final SQLiteConnection connection;

    public m41(SQLiteConnection connection) {
        this.connection = connection;
    }

    public o41 s(String sql) {
        return new o41(connection.prepare(sql));
    }
}
