package unnamed;

import kotlinx.serialization.internal.IntSerializer;

/** Stands for kotlinx.serialization.internal.IntSerializer: a = INSTANCE. */
public final class ha0 {
    public static final IntSerializer a = IntSerializer.INSTANCE;

    private ha0() {
    }
}
