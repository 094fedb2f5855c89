/*
 * Unchecked exception for rejected configuration input, carrying only a message.
 */
package unnamed;

public final class InvalidConfigException extends IllegalArgumentException {
    public InvalidConfigException(String message) {
        super(message);
    }
}
