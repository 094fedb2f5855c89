/*
 * Builds the error message for a timed-out pool acquisition and then applies the pool's timeout
 * policy. The message names the requested kind and dumps the state of the writer pool and then the
 * reader pool. An SQLException is raised with that text. The policy then chooses whether the
 * exception reaches the caller.
 */
package unnamed;

import android.database.SQLException;

public final class ConnectionTimeoutCallable implements DismissCallback {
   public final ConnectionPool owner;
   public final boolean reader;

   public ConnectionTimeoutCallable(ConnectionPool owner, boolean reader) {
      this.owner = owner;
      this.reader = reader;
   }

   @Override
   public final Object call() {
      String kind;
      if (this.reader) {
         kind = "reader";
      } else {
         kind = "writer";
      }

      StringBuilder message = new StringBuilder();
      message.append("Timed out attempting to acquire a " + kind + " connection.");
      message.append("\n\nWriter pool:\n");
      ConnectionPool pool = this.owner;
      // The writer pool is dumped first even when a reader was requested, so the message always
      // shows both pools in the same order.
      pool.writerPool.appendState(message);
      message.append("Reader pool:");
      message.append('\n');
      pool.readerPool.appendState(message);
      String text = message.toString();

      try {
         // the helper always throws
         CoroutineBuilders.throwSqlError(5, text);
         throw null;
      } catch (SQLException e) {
         // Policy 1 rethrows. Policy 2 prints the stack trace and returns UnitValue. Any other
         // value returns UnitValue without output.
         int policy = pool.timeoutPolicy;
         if (policy == 1) {
            throw e;
         } else {
            if (policy == 2) {
               e.printStackTrace();
            }

            return UnitValue.INSTANCE;
         }
      }
   }
}
