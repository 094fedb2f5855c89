/*
 * Collects the elements of a serial descriptor called name: each element's name, descriptor,
 * annotations and optional flag go into four lists at a shared index, and a set of names rejects
 * repeats.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class SerialElementsBuilder {
    public final String name;
    public final ArrayList elementNames;
    public final HashSet elementNameSet;
    public final ArrayList elementDescriptors;
    public final ArrayList elementAnnotations;
    public final ArrayList elementOptional;

    public SerialElementsBuilder(String name) {
        this.name = name;
        this.elementNames = new ArrayList<>();
        this.elementNameSet = new HashSet<>();
        this.elementDescriptors = new ArrayList<>();
        this.elementAnnotations = new ArrayList<>();
        this.elementOptional = new ArrayList<>();
    }

    public static void addElement(SerialElementsBuilder serialElementsBuilder, String name, SerialDescriptor descriptor) {
        // HashSet.add returns false for a name already present, so registering the same name twice
        // throws IllegalArgumentException before any list changes, keeping the four lists equal in
        // size.
        if (!serialElementsBuilder.elementNameSet.add(name)) {
            String message = "Element with name '" + name + "' is already registered in " + serialElementsBuilder.name;
            throw new IllegalArgumentException(message.toString());
        }

        serialElementsBuilder.elementNames.add(name);
        serialElementsBuilder.elementDescriptors.add(descriptor);
        // Every element added here gets an empty list as its annotations entry and is marked not
        // optional.
        serialElementsBuilder.elementAnnotations.add(CollectionsKt.emptyList());
        serialElementsBuilder.elementOptional.add(false);
    }
}
