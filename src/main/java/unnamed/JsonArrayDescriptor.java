/*
 * A serial descriptor for kotlinx JsonArray. It reports its serial name, the LIST kind, one
 * element named by its index, and no annotations. It hands element-index and element-descriptor
 * lookups to a ListDescriptor built over the JsonElement descriptor. Most other methods return
 * constants and touch delegate only as a null check.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonArrayDescriptor implements SerialDescriptor {
    /**
     * The single shared instance; its constructor reads JsonElementSerializer.descriptor.
     */
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
    public static final String SERIAL_NAME;

    public final ListDescriptor delegate;

    static {
        SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
    }

    public JsonArrayDescriptor() {
        JsonElementSerializer serializer = JsonElementSerializer.INSTANCE;
        // Throws NullPointerException if the JsonElement descriptor is still null when this runs.
        delegate = new ListDescriptor(Objects.requireNonNull(JsonElementSerializer.descriptor), 1);
    }

    @Override
    public final int getElementIndex(String str) {
        // Throws NullPointerException on a null name before delegating.
        str.getClass();
        return delegate.getElementIndex(str);
    }

    @Override
    public final String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final DescriptorKind getKind() {
        delegate.getClass();
        return StructureKinds.LIST;
    }

    @Override
    public final int getElementsCount() {
        delegate.getClass();
        // Always 1, whatever the delegate holds.
        return 1;
    }

    @Override
    public final String getElementName(int i) {
        delegate.getClass();
        // Element names are the decimal index, so index 3 is named "3".
        return String.valueOf(i);
    }

    @Override
    public final boolean f() {
        delegate.getClass();
        // Always returns false.
        return false;
    }

    @Override
    public final List getAnnotations() {
        delegate.getClass();
        return EmptyListValue.INSTANCE;
    }

    @Override
    public final boolean h() {
        delegate.getClass();
        return false;
    }

    @Override
    public final List getElementAnnotations(int i) {
        // The delegate's result is thrown away, but any exception it raises still reaches the
        // caller.
        delegate.getElementAnnotations(i);
        return EmptyListValue.INSTANCE;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return delegate.getElementDescriptor(i);
    }
}
