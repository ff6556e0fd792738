/*
 * Saved state that carries String-keyed Bundles in states alongside the superclass state.
 * writeToParcel writes the superclass data, then the entry count, a key array and a Bundle array.
 * The Parcel constructor reads them back in exactly that order, so both methods must change
 * together.
 */
package savedstate;

import app.dispatch2.ParcelCreator;
import app.state.SavedStateBase;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.B_2;

public final class ExtendableSavedState extends SavedStateBase {

  public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ParcelCreator(5);
  public final B_2 states;

  public ExtendableSavedState(Parcelable parcelable) {
    super(parcelable);
    this.states = new B_2(0);
  }

  @Override
  public final String toString() {
    return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    B_2 states = this.states;
    int size = states.size();
    parcel.writeInt(size);
    String[] keys = new String[size];
    Bundle[] bundles = new Bundle[size];
    // Keys and values are copied by the same index, so keys[i] and bundles[i] stay paired in the
    // parcel.
    for (int index = 0; index < size; index++) {
      keys[index] = (String) states.keyAt(index);
      bundles[index] = (Bundle) states.valueAt(index);
    }
    parcel.writeStringArray(keys);
    parcel.writeTypedArray(bundles, 0);
  }

  public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    // The count is read first so both arrays can be sized to the written length before they are
    // filled.
    int readInt = parcel.readInt();
    String[] keys = new String[readInt];
    parcel.readStringArray(keys);
    Bundle[] bundles = new Bundle[readInt];
    parcel.readTypedArray(bundles, Bundle.CREATOR);
    // Pairs are inserted in their written order, rebuilding the mapping that was saved.
    this.states = new B_2(readInt);
    for (int i = 0; i < readInt; i++) {
      this.states.put(keys[i], bundles[i]);
    }
  }
}
