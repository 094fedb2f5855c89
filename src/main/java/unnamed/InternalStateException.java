/*
 * Unchecked exception that carries only a message.
 */
package unnamed;

public final class InternalStateException extends RuntimeException {
   public InternalStateException(String message) {
      super(message);
   }
}
