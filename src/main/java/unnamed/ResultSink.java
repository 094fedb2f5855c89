/*
 * A callback for items, each tagged with a line number, followed by a completion call.
 */
package unnamed;

public interface ResultSink {
   void onItem(int line, Object item);
   void onComplete();
}
