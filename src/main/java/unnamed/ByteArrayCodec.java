/*
 * Codec for byte arrays on top of a primitive-array base. It measures an array, turns it into a
 * growable buffer, reads decoded bytes into that buffer one element at a time, and writes an array
 * back out as indexed byte elements.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class ByteArrayCodec extends PrimitiveArrayCodec {
    /**
     * Shared instance built with the built-in serializer for the byte companion type.
     */
    public static final ByteArrayCodec INSTANCE = new ByteArrayCodec(BuiltinSerializersKt.serializer(ByteCompanion.INSTANCE));

    public ByteArrayCodec(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public final int sizeOf(Object obj) {
        final byte[] bytes = (byte[]) obj;
        return bytes.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        ByteArrayBuffer builder1 = (ByteArrayBuffer) builder;
        final byte value = decoder.decodeByteElement(descriptor, index);
        // Capacity is grown before the write so the slot at position exists; the position then
        // moves past the new byte.
        PrimitiveArrayBuffer.ensureExtraCapacity(builder1);
        builder1.buffer[builder1.position++] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        final byte[] bytes = (byte[]) obj;
        ByteArrayBuffer builder = new ByteArrayBuffer();
        builder.buffer = bytes;
        // Setting the position to the array's end makes later readElement calls append after the
        // existing bytes.
        builder.position = bytes.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new byte[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object value, int size) {
        final byte[] content = (byte[]) value;
        // Only the first size bytes are written, each preceded by its element index; the encoder
        // must be a StreamEncoder or the cast fails.
        for (int i = 0; i < size; i++) {
            final byte b = content[i];
            final StreamEncoder streamEncoder = (StreamEncoder) encoder;
            final ArrayTypeDescriptor desc = this.descriptor;
            streamEncoder.encodeElement(desc, i);
            streamEncoder.encodeByte(b);
        }
    }
}
