/*
 * Serializes UnsignedShort through an inline descriptor named kotlin.UShort that wraps the
 * built-in Short serializer, so the value is encoded and decoded as a plain short.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UShortSerializer implements KSerializer {
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    public static final InlineDescriptor descriptor = InlineDescriptors.create("kotlin.UShort", BuiltinSerializersKt.serializer(ShortCompanionHolder.instance));

    @Override
    public final Object deserialize(Decoder decoder) {
        // The 16 bits pass through unchanged in both directions: a stored short of -1 is written
        // as -1 and read back as -1.
        short value = decoder.decodeInline(descriptor).decodeShort();
        return new UnsignedShort(value);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        short value = ((UnsignedShort) obj).value;
        encoder.encodeInline(UShortSerializer.descriptor).encodeShort(value);
    }
}
