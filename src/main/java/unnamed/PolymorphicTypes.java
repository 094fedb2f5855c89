package unnamed;

import kotlinx.serialization.descriptors.SerialKind;

/** Stands for kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL, the kind of a polymorphic value element. */
public final class PolymorphicTypes {
    public static final SerialKind valueKind = SerialKind.CONTEXTUAL.INSTANCE;

    private PolymorphicTypes() {
    }
}
