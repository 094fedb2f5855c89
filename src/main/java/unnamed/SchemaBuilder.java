package unnamed;

import java.util.Collections;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Stands for kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.element with its
 * defaults (no annotations, not optional), called in static form.
 */
public final class SchemaBuilder {
    private SchemaBuilder() {
    }

    public static void element(ClassSerialDescriptorBuilder builder, String elementName, SerialDescriptor descriptor) {
        // Elements get their indices in call order. false makes the element required.
        builder.element(elementName, descriptor, Collections.emptyList(), false);
    }
}
