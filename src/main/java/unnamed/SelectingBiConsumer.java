/*
 * Adapts a Consumer into a BiConsumer that forwards just one of its two arguments: the first for
 * kind 0 and the second for any other kind.
 */
package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class SelectingBiConsumer implements BiConsumer {
    public final int kind;
    public final Consumer consumer;

    public SelectingBiConsumer(Consumer consumer, int kind) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object register, Object memory) {
        int kind = this.kind;
        Consumer consumer = this.consumer;
        switch (kind) {
            case 0:
                consumer.accept(register);
                return;
            // Every kind other than 0, such as 1 or -5, passes the second argument.
            default:
                consumer.accept(memory);
                return;
        }
    }
}
