/*
 * Parcelable holder of a text string and an x, y position.
 */
package app.editor;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextPlacement implements Parcelable {
    /**
     * Required by Android to rebuild TextPlacement objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TextPlacement> CREATOR = new Parcelable.Creator<TextPlacement>() {
        @Override
        public TextPlacement createFromParcel(Parcel in) {
            return new TextPlacement(in);
        }

        @Override
        public TextPlacement[] newArray(int size) {
            return new TextPlacement[size];
        }
    };
    public final String text;
    public final float x;
    public final float y;

    @Override
    public final int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The order is text, x, y. The Parcel constructor reads back in the same order, so
        // changing one side means changing the other.
        out.writeString(this.text);
        out.writeFloat(this.x);
        out.writeFloat(this.y);
    }

    public TextPlacement(String str, float x, float y) {
        this.text = str;
        this.x = x;
        this.y = y;
    }

    public TextPlacement(Parcel parcel) {
        // Java evaluates arguments left to right, so the string is read first, then x, then y,
        // matching writeToParcel.
        this(parcel.readString(), parcel.readFloat(), parcel.readFloat());
    }
}
