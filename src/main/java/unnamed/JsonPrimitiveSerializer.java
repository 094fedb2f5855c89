/*
 * Serializer for kotlinx.serialization JsonPrimitive values that works only through JSON decoders
 * and encoders. Decoding reads one whole JSON element and accepts it only if it is a primitive.
 * Otherwise it raises a JSON error that names the element's class and includes its text. Encoding
 * writes JsonNull with the null serializer and every other primitive with the literal serializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonPrimitiveSerializer implements KSerializer {
  public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
  /**
   * Built once with the STRING kind, no child descriptors and the JsonPrimitive serial name, and
   * shared by every use.
   */
  public static final BuiltSerialDescriptor descriptor =
      AndroidUtilsKt.buildSerialDescriptor(
          "kotlinx.serialization.json.JsonPrimitive", PrimitiveKinds.STRING, new
                  SerialDescriptor[0]);

  @Override
  public final Object deserialize(Decoder decoder) {
    // The whole element is decoded before its type is checked, so an object or array is read in
    // full and then rejected.
    JsonElement element = ResultKt.asJsonDecoder(decoder).decodeJsonElement();
    if (element instanceof JsonPrimitive) {
      return element;
    } else {
      throw CoroutineUtils.jsonError(-1,
              "Unexpected JSON element, expected JsonPrimitive, had " +
                      Reflection.getClassName(element.getClass()), element.toString());
    }
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    JsonPrimitive jsonLiteral = (JsonPrimitive) value;

    ResultKt.asJsonEncoder(encoder);
    if (jsonLiteral instanceof JsonNull) {
      encoder.encodeSerializableValue(JsonNullSerializer.INSTANCE, JsonNull.INSTANCE);
    } else {
      // Every primitive that is not JsonNull is cast to JsonLiteral here.
      encoder.encodeSerializableValue(JsonLiteralSerializer.INSTANCE, (JsonLiteral) jsonLiteral);
    }
  }
}
