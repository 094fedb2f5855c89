package unnamed;

import kotlinx.serialization.internal.StringSerializer;

/** Stands for kotlinx.serialization.internal.StringSerializer: a = INSTANCE. */
public final class oe1 {
    public static final StringSerializer a = StringSerializer.INSTANCE;

    private oe1() {
    }
}
