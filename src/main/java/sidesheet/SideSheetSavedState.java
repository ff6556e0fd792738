/*
 * Parcelable saved state that keeps one int, the behavior's field h, on top of the base saved
 * state, written and read in the same order.
 */
package sidesheet;

import creators.StateCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import savedstate.SavedStateBase;

public final class SideSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new StateCreator(4);
    public final int state;

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Read after the base state to match writeToParcel, which writes the base first and this
        // int last. Changing either order would misread the parcel.
        this.state = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel1, int restoredState) {
        super.writeToParcel(parcel1, restoredState);
        parcel1.writeInt(this.state);
    }

    public SideSheetSavedState(SideSheetBehavior<?> sheetBehavior) {
        // Starts from the empty superstate, so only the behavior's h value is carried.
        super(AbsSavedState.EMPTY_STATE);
        this.state = sheetBehavior.h;
    }
}
