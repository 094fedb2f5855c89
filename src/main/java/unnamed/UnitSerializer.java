package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializes Unit through a delegate and always yields the Unit instance on decode.
 */
public final class UnitSerializer implements KSerializer {
   public static final UnitSerializer INSTANCE = new UnitSerializer();
   public final UnitObjectSerializer delegate = new UnitObjectSerializer();

   @Override
   public final Object deserialize(Decoder decoder) {
      // The delegate's result is discarded; decoding is still run so its format checks and input
      // consumption happen.
      this.delegate.deserialize(decoder);
      return UnitValue.INSTANCE;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return this.delegate.getDescriptor();
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      UnitValue unit = (UnitValue)value;
      unit.getClass();
      this.delegate.serialize(encoder, unit);
   }
}
