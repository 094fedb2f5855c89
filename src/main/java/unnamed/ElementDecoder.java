/*
 * Declares how the elements of a structured value are read one at a time. Each typed read takes
 * the enclosing structure's descriptor and the element's index. decodeElementIndex reports which
 * index comes next, and endStructure closes the structure. Some reads take an ArrayDescriptor and
 * others a SerialDescriptor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface ElementDecoder {
    ElementDecoderConstants Companion = ElementDecoderConstants.INSTANCE;

    SerializerRegistry getSerializersModule();

    void endStructure(SerialDescriptor descriptor);

    Decoder decodeInlineElement(ArrayDescriptor descriptor, int index);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    int decodeElementIndex(SerialDescriptor descriptor);

    long decodeLongElement(SerialDescriptor descriptor, int index);

    double decodeDoubleElement(ArrayDescriptor descriptor, int index);

    char decodeCharElement(ArrayDescriptor descriptor, int index);

    float decodeFloatElement(ArrayDescriptor descriptor, int index);

    Object decodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    byte decodeByteElement(ArrayDescriptor descriptor, int index);

    short decodeShortElement(ArrayDescriptor descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);

    boolean decodeBooleanElement(ArrayDescriptor descriptor, int index);
}
