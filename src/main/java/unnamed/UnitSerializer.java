/*
 * Serializer for the Kotlin Unit object that defers to kotlinx ObjectSerializer.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ObjectSerializer;

public final class UnitSerializer implements KSerializer {
   public static final UnitSerializer INSTANCE = new UnitSerializer();
   public final ObjectSerializer delegate = new ObjectSerializer("kotlin.Unit", Unit.INSTANCE);

   @Override
   public final Object deserialize(Decoder decoder) {
      // The delegate consumes the encoded object, but the value returned is UnitValue.INSTANCE,
      // not kotlin.Unit.
      this.delegate.deserialize(decoder);
      return UnitValue.INSTANCE;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return this.delegate.getDescriptor();
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // A value that is not Unit throws ClassCastException, and null fails at getClass.
      Unit unit = (Unit)value;
      unit.getClass();
      this.delegate.serialize(encoder, unit);
   }
}
