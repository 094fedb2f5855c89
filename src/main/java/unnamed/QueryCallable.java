package unnamed;

/**
 * Kind 0 opens a connection marked query_only, so writes through it fail; other kinds return the
 * connection unchanged.
 */
public final class QueryCallable implements DismissCallback {
  public final int kind;
  public final ObserverHolder database;
  public final String sql;

  public QueryCallable(ObserverHolder database, String sql, int i) {
    this.kind = i;
    this.database = database;
    this.sql = sql;
  }

  @Override
  public final Object call() {
    int i = this.kind;
    String sql = this.sql;
    ObserverHolder database = this.database;
    switch (i) {
      case 0:
        SupportDatabase connection = database.getDatabase(sql);
        CoroutineBuilders.execSql(connection, "PRAGMA query_only = 1");
        return connection;
      default:
        return database.getDatabase(sql);
    }
  }
}
