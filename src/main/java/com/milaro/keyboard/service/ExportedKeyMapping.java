/*
 * Holds one exported key mapping, a pair of non-null strings for a base key and the symbol
 * assigned to it, and converts it to and from a kotlinx.serialization format. The nested
 * $serializer writes both strings as elements 0 and 1 and reads them back in any order, recording
 * each arrival as a bit in a mask. The mask-taking constructor rejects the result unless both bits
 * are set, and Companion.serializer hands out that one serializer instance.
 */
package com.milaro.keyboard.service;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class ExportedKeyMapping {

    public final String baseKey;
    public final String customSymbol;
    public static final Companion Companion = new Companion();

    /**
     * Each getClass call throws NullPointerException on a null argument before any field is set,
     * so an instance built here never holds a null field.
     */
    public ExportedKeyMapping(String baseKey, String customSymbol) {
        baseKey.getClass();
        customSymbol.getClass();
        this.baseKey = baseKey;
        this.customSymbol = customSymbol;
    }

    /**
     * Called by deserialize with seen as a bit mask: bit 1 means baseKey was read and bit 2 means
     * customSymbol was read.
     */
    public ExportedKeyMapping(int seen, String baseKey, String customSymbol) {
        // Both fields are required
        if (3 != (seen & 3)) {
            // For example, seen 1 means customSymbol never arrived: 1 & 3 is 1, not 3, so the mask
            // goes to throwMissingFieldException.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            // Reached only if throwMissingFieldException returns, so no instance is ever built with a
            // missing field.
            throw null;
        }
        this.baseKey = baseKey;
        this.customSymbol = customSymbol;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExportedKeyMapping)) return false;
        ExportedKeyMapping other = (ExportedKeyMapping) o;
        if (!Intrinsics.areEqual(this.baseKey, other.baseKey)) return false;
        if (!Intrinsics.areEqual(this.customSymbol, other.customSymbol)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two string hashes as baseKey * 31 + customSymbol; for example "a" (97) and
        // "b" (98) give 97 * 31 + 98 = 3105, and equal pairs give equal results because equals
        // compares the same two fields.
        int result = baseKey.hashCode();
        result = result * 31 + customSymbol.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ExportedKeyMapping(" + "baseKey=" + baseKey + ", customSymbol=" + customSymbol + ")";
    }

    /**
     * Single shared serializer; its descriptor, childSerializers, deserialize and serialize all
     * use index 0 for baseKey and index 1 for customSymbol.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.milaro.keyboard.service.ExportedKeyMapping", $serializer, 2);
            // The false flag marks each element as required, which matches the mask 3 check in the
            // constructor.
            desc.addElement("baseKey", false);
            desc.addElement("customSymbol", false);
            descriptor = desc;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[2];
            // Both elements are plain strings, so both slots hold StringSerializer.INSTANCE in
            // index order.
            serializers[1] = serializers[0] = StringSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final ExportedKeyMapping deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
            // Fields start null and seen starts at 0, so an element never read leaves its bit
            // clear and the constructor rejects it instead of storing the null.
            String baseKey = null;
            int seen = 0;
            boolean more = true;
            String customSymbol = null;
            while (more) {
                // Elements may arrive in any order. -1 ends the loop, and any index other than 0
                // or 1 throws UnknownFieldException.
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDesc);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        customSymbol = beginStructure.decodeStringElement(serialDesc, 1);
                        // A repeated element overwrites the earlier value; its bit is already set,
                        // so duplicates still pass the mask check.
                        seen |= 2;
                    } else {
                        baseKey = beginStructure.decodeStringElement(serialDesc, 0);
                        seen |= 1;
                    }
                } else {
                    more = false;
                }
            }
            beginStructure.endStructure(serialDesc);
            return new ExportedKeyMapping(seen, baseKey, customSymbol);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface; anything other than an ExportedKeyMapping throws
            // ClassCastException here.
            serialize(encoder, (ExportedKeyMapping) obj);
        }

        public final void serialize(Encoder encoder, ExportedKeyMapping exportedKeyMapping) {
            encoder.getClass();
            exportedKeyMapping.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
            CompositeEncoder compositeEncoder = beginStructure;
            // Both elements are written in index order, so the output carries every field that
            // deserialize requires.
            compositeEncoder.encodeStringElement(serialDesc, 0, exportedKeyMapping.baseKey);
            compositeEncoder.encodeStringElement(serialDesc, 1, exportedKeyMapping.customSymbol);
            beginStructure.endStructure(serialDesc);
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Returns the shared $serializer rather than creating a new one per call.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
