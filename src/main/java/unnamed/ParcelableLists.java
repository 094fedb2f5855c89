/*
 * A Parcelable pair of lists, one of strings and one of ParcelableItem objects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableLists implements Parcelable {
  public static final Creator<ParcelableLists> CREATOR = new ParcelableCreator(3);
  public final ArrayList strings;
  public final ArrayList items;

  /**
   * Reads in the order that writeToParcel writes, strings then items; changing one order without
   * the other breaks unparceling.
   */
  public ParcelableLists(Parcel parcel) {
    this.strings = parcel.createStringArrayList();
    this.items = parcel.createTypedArrayList(ParcelableItem.CREATOR);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeStringList(this.strings);
    parcel.writeTypedList(this.items);
  }
}
