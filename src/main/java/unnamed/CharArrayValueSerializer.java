/*
 * kotlinx serializer for char arrays built on a primitive-array base class. toBuilder wraps an
 * existing array in a PrimitiveCharArrayBuilder. readElement decodes one char per index and
 * appends it to that builder. writeContent emits the first size chars, each as its own element,
 * and empty supplies the zero-length array.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class CharArrayValueSerializer extends PrimitiveArraySerializerBase {
    /**
     * Shared instance whose element serializer is the built-in Char serializer.
     */
    public static final CharArrayValueSerializer INSTANCE = new CharArrayValueSerializer(BuiltinSerializersKt.serializer(CharCompanion.INSTANCE));

    @Override // unnamed.PrimitiveArraySerializerBase
    public final int getSize(Object obj) {
        char[] chars = (char[]) obj;
        return chars.length;
    }

    @Override // unnamed.PrimitiveArraySerializerBase
    public final void readElement(ElementDecoder elementDecoder, int index, Object obj) {
        PrimitiveCharArrayBuilder charArrayBuilder = (PrimitiveCharArrayBuilder) obj;
        char c = elementDecoder.decodeCharElement(this.descriptor, index);
        // The builder grows before the store, so data has room at index size, which then advances
        // by one.
        GrowableArray.growByOne(charArrayBuilder);
        charArrayBuilder.data[charArrayBuilder.size++] = c;
    }

    @Override // unnamed.PrimitiveArraySerializerBase
    public final Object toBuilder(Object obj) {
        char[] chars = (char[]) obj;
        PrimitiveCharArrayBuilder charArrayBuilder = new PrimitiveCharArrayBuilder();
        // The builder holds the caller's array itself, not a copy, and size starts at its full
        // length.
        charArrayBuilder.data = chars;
        charArrayBuilder.size = chars.length;
        charArrayBuilder.ensureCapacity(10);
        return charArrayBuilder;
    }

    @Override // unnamed.PrimitiveArraySerializerBase
    public final Object empty() {
        return new char[0];
    }

    @Override // unnamed.PrimitiveArraySerializerBase
    public final void writeContent(ElementEncoder elementEncoder, Object obj, int size) {
        char[] chars = (char[]) obj;
        for (int index = 0; index < size; index++) {
            char c = chars[index];
            // The encoder is cast to StreamEncoder on each pass, so size 0 never casts;
            // beginElement with the index comes before each char.
            StreamEncoder streamEncoder = (StreamEncoder) elementEncoder;
            ElementDescriptor elementDescriptor = this.descriptor;
            streamEncoder.beginElement(elementDescriptor, index);
            streamEncoder.writeChar(c);
        }
    }

    public CharArrayValueSerializer(KSerializer serializer) {
        super(serializer);
    }
}
