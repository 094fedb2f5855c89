/*
 * Saves one int from a side-sheet behavior when view state is saved, and restores it later. The
 * int is written after the superclass state and read back in that same order; CREATOR rebuilds
 * instances from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator(7);
    public final int state;

    public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
        // Starts from the empty superstate, so the int is the only state this object carries.
        super(AbsSavedState.EMPTY_STATE);
        this.state = sideSheetBehavior.h;
    }

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Must match writeToParcel: the superclass state is read first, then this int.
        this.state = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.state);
    }
}
