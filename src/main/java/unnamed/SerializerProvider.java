package unnamed;

import com.milaro.keyboard.service.ExportedKeyMapping;
import com.milaro.keyboard.service.ExportedWord;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Makes the collection serializers of the export models, one per kind, for their lazy slots:
 * 0 = DictionaryExport.languages (list of strings), 1 = DictionaryExport.words (list of
 * ExportedWord), 2 = SettingsExport.preferences (string to string map), 3 =
 * SettingsExport.customKeyMappings (list of ExportedKeyMapping).
 */
public final class SerializerProvider implements Function0<Object> {
    private final int kind;

    public SerializerProvider(int kind) {
        this.kind = kind;
    }

    /**
     * Each call builds a new serializer, so the lazy slot is what keeps a single instance.
     */
    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            case 1:
                return new ArrayListSerializer<>(ExportedWord.$serializer.INSTANCE);
            case 2:
                return new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            // Every kind other than 0, 1 or 2 lands here, so an unknown kind yields the
            // key-mapping list serializer without error.
            default:
                return new ArrayListSerializer<>(ExportedKeyMapping.$serializer.INSTANCE);
        }
    }
}
