/*
 * Base serial descriptor for list-shaped types. It reports kind LIST, names each element by its
 * decimal index and returns the one element descriptor for every non-negative index. Subclasses
 * supply the serial name. Together with the element descriptor, that name decides equality,
 * hashing and the text form.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

public abstract class ListLikeDescriptor implements SerialDescriptor {
  public final SerialDescriptor elementDescriptor;

  public ListLikeDescriptor(SerialDescriptor elementDescriptor) {
    this.elementDescriptor = elementDescriptor;
  }

  @Override
  public final SerialKind getKind() {
    return StructureKind.LIST.INSTANCE;
  }

  @Override
  public final int getElementsCount() {
    // A single element is reported whatever the list length, because every index maps to the one
    // shared elementDescriptor.
    return 1;
  }

  @Override
  public final String getElementName(int index) {
    return String.valueOf(index);
  }

  @Override
  public final int getElementIndex(String name) {
    name.getClass();
    // The name is parsed back to an index: "3" gives 3, "-1" gives -1, and a non-integer such as
    // "x" throws IllegalArgumentException.
    Integer index = StringsKt.toIntOrNull(name);
    if (index != null) {
      return index;
    }
    throw new IllegalArgumentException(name.concat(" is not a valid list index"));
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    else if (other instanceof ListLikeDescriptor) {
      SerialDescriptor oldElement = this.elementDescriptor;
      SerialDescriptor newElement = ((ListLikeDescriptor) other).elementDescriptor;
      String serialName = getSerialName();
      // Both the element descriptor and the serial name must match. Subclasses with different
      // names over the same element therefore stay unequal.
      if (Intrinsics.areEqual(oldElement, newElement) && Intrinsics.areEqual(serialName, ((ListLikeDescriptor) other).getSerialName())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Hashes the same two values that equals compares, which keeps hashCode consistent with
    // equals.
    return (31 * this.elementDescriptor.hashCode()) + getSerialName().hashCode();
  }

  @Override
  public final List getElementAnnotations(int paramInt) {
    // Any non-negative index has no annotations, and there is no upper bound. Only a negative
    // index throws.
    if (paramInt >= 0) {
      return EmptyListValue.INSTANCE;
    }
    StringBuilder stringBuilder = new StringBuilder("Illegal index ");
    stringBuilder.append(paramInt);
    stringBuilder.append(", ");
    stringBuilder.append(getSerialName());
    stringBuilder.append(" expects only non-negative indices");
    throw new IllegalArgumentException(stringBuilder.toString().toString());
  }

  @Override
  public final SerialDescriptor getElementDescriptor(int paramInt) {
    if (paramInt >= 0) {
      return this.elementDescriptor;
    }
    StringBuilder stringBuilder = new StringBuilder("Illegal index ");
    stringBuilder.append(paramInt);
    stringBuilder.append(", ");
    stringBuilder.append(getSerialName());
    stringBuilder.append(" expects only non-negative indices");
    throw new IllegalArgumentException(stringBuilder.toString().toString());
  }

  @Override
  public final String toString() {
    // Produces text of the form serialName(elementDescriptor).
    return getSerialName() + "(" + this.elementDescriptor + ')';
  }
}
