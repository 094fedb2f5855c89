package unnamed;

import kotlinx.serialization.KSerializer;

/**
 * The three element serializers of a kotlinx.serialization.internal.TripleSerializer, as its
 * descriptor lambda (DispatchFunction's default kind) reads them; the library keeps them private,
 * so they are held here.
 */
public final class TripleHolder {
    public final KSerializer<?> firstSerializer;
    public final KSerializer<?> secondSerializer;
    public final KSerializer<?> thirdSerializer;

    /**
     * Kept in the order first, second, third, which matches the Triple components each serializer
     * handles.
     */
    public TripleHolder(KSerializer<?> firstSerializer, KSerializer<?> secondSerializer, KSerializer<?> thirdSerializer) {
        this.firstSerializer = firstSerializer;
        this.secondSerializer = secondSerializer;
        this.thirdSerializer = thirdSerializer;
    }
}
