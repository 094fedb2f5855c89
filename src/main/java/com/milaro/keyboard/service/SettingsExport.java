/*
 * Bundles an exported settings snapshot: a format version, an export timestamp string, a
 * preference map and a list of custom key mappings, converted to and from a kotlinx.serialization
 * format. Its $serializer reads the four elements in any order and records each in a bit mask. The
 * mask-taking constructor requires the last three and fills in version 1 when version is absent,
 * while serializing skips version 1 unless the encoder asks for defaults. The map and list
 * elements go through the lazily created serializers in lazySerializers, which childSerializers,
 * deserialize and serialize share.
 */
package com.milaro.keyboard.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import unnamed.SerializerProvider;

@Serializable
public final class SettingsExport {

    /**
     * Set to 1 by the public constructor, and by deserialization when the element is absent.
     */
    public final int version;

    public final String exportedAt;

    public final Map preferences;

    public final List customKeyMappings;
    public static final Companion Companion = new Companion();
    /**
     * Indices match the descriptor elements. Slots 0 and 1 stay null because version and
     * exportedAt use IntSerializer.INSTANCE and StringSerializer.INSTANCE directly. Slots 2 and 3
     * are read through getValue.
     */
    public static final Lazy[] lazySerializers = {null, null, LazyKt.lazy(new SerializerProvider(2)), LazyKt.lazy(new SerializerProvider(3))};

    /**
     * Builds a new export at version 1; only preferences is checked here, with getClass throwing
     * NullPointerException on null.
     */
    public SettingsExport(String exportedAt, Map preferences, ArrayList customKeyMappings) {
        preferences.getClass();
        this.version = 1;
        this.exportedAt = exportedAt;
        this.preferences = preferences;
        this.customKeyMappings = customKeyMappings;
    }

    /**
     * Called by deserialize; seen has bit 1 for version, 2 for exportedAt, 4 for preferences and 8
     * for customKeyMappings. Mask 14 is 2 | 4 | 8, so seen 14 passes and yields version 1, while
     * seen 7 lacks bit 8 and throws.
     */
    public SettingsExport(int seen, int version, String exportedAt, Map preferences, List customKeyMappings) {
        // Fields 1..3 are required; version falls back to 1 when absent
        if (14 != (seen & 14)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 14, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // Tests bit 1 rather than the value, so an explicit 0 read from input is kept instead of
        // being replaced by 1.
        if ((seen & 1) == 0) {
            this.version = 1;
        } else {
            this.version = version;
        }
        this.exportedAt = exportedAt;
        this.preferences = preferences;
        this.customKeyMappings = customKeyMappings;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SettingsExport)) return false;
        SettingsExport other = (SettingsExport) o;
        if (this.version != other.version) return false;
        if (!Intrinsics.areEqual(this.exportedAt, other.exportedAt)) return false;
        if (!Intrinsics.areEqual(this.preferences, other.preferences)) return false;
        if (!Intrinsics.areEqual(this.customKeyMappings, other.customKeyMappings)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields as ((version * 31 + exportedAt) * 31 + preferences) * 31 +
        // customKeyMappings; version 1 starts the sum at 31.
        int result = Integer.hashCode(this.version) * 31;
        result = (exportedAt.hashCode() + result) * 31;
        result = (preferences.hashCode() + result) * 31;
        return customKeyMappings.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "SettingsExport(" + "version=" + version + ", exportedAt=" + exportedAt + ", preferences=" + preferences + ", customKeyMappings=" + customKeyMappings + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.milaro.keyboard.service.SettingsExport", $serializer, 4);
            // True marks version as the only optional element; the other three are required.
            desc.addElement("version", true);
            desc.addElement("exportedAt", false);
            desc.addElement("preferences", false);
            desc.addElement("customKeyMappings", false);
            descriptor = desc;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazyArr = SettingsExport.lazySerializers;
            // Reading slots 2 and 3 creates the lazy serializers on first use; slots 0 and 1 use
            // the shared primitive serializers directly.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) lazyArr[2].getValue(), (KSerializer) lazyArr[3].getValue()};
        }

        @Override
        public final SettingsExport deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
            Lazy[] lazyArr = SettingsExport.lazySerializers;
            // Starts at 0, but the constructor ignores it unless bit 1 of seen is set.
            int version = 0;
            boolean more = true;
            String exportedAt = null;
            Map map = null;
            List list = null;
            int seen = 0;
            while (more) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDesc);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            if (decodeElementIndex != 2) {
                                if (decodeElementIndex != 3) {
                                    throw new UnknownFieldException(decodeElementIndex);
                                }
                                // The list read so far, null on first occurrence, is passed as the
                                // previous value, and a repeated element replaces the variable
                                // without changing seen.
                                list = (List) beginStructure.decodeSerializableElement(serialDesc, 3, (KSerializer) lazyArr[3].getValue(), list);
                                seen |= 8;
                            } else {
                                map = (Map) beginStructure.decodeSerializableElement(serialDesc, 2, (KSerializer) lazyArr[2].getValue(), map);
                                seen |= 4;
                            }
                        } else {
                            exportedAt = beginStructure.decodeStringElement(serialDesc, 1);
                            seen |= 2;
                        }
                    } else {
                        version = beginStructure.decodeIntElement(serialDesc, 0);
                        seen |= 1;
                    }
                } else {
                    more = false;
                }
            }
            beginStructure.endStructure(serialDesc);
            // Any required element left unread arrives here as null, and the constructor then
            // throws through throwMissingFieldException.
            return new SettingsExport(seen, version, exportedAt, map, list);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface; anything other than a SettingsExport throws
            // ClassCastException.
            serialize(encoder, (SettingsExport) obj);
        }

        public final void serialize(Encoder encoder, SettingsExport settingsExport) {
            encoder.getClass();
            settingsExport.getClass();
            int version = settingsExport.version;
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
            Lazy[] lazyArr = SettingsExport.lazySerializers;
            // Version is omitted when it equals the default 1, unless the encoder requests it. Reading it
            // back then falls to the default, so version 1 round-trips either way.
            if (beginStructure.shouldEncodeElementDefault(serialDesc, 0) || version != 1) {
                beginStructure.encodeIntElement(serialDesc, 0, version);
            }
            CompositeEncoder compositeEncoder = beginStructure;
            compositeEncoder.encodeStringElement(serialDesc, 1, settingsExport.exportedAt);
            // Preferences and the mapping list are always written, so output carries all three
            // elements the constructor requires.
            compositeEncoder.encodeSerializableElement(serialDesc, 2, (KSerializer) lazyArr[2].getValue(), settingsExport.preferences);
            compositeEncoder.encodeSerializableElement(serialDesc, 3, (KSerializer) lazyArr[3].getValue(), settingsExport.customKeyMappings);
            beginStructure.endStructure(serialDesc);
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Returns the one shared $serializer instance.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
