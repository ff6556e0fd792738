/*
 * Holds one help question and its answer in two languages, and passes it between screens as a
 * Parcelable by writing and reading the four strings in a fixed order.
 */
package emmo.diary.app.model

import android.os.Parcel
import android.os.Parcelable

/** One help question with its answer, in Chinese and in English. */
data class QA(
    var questionCn: String? = "",
    var questionEn: String? = "",
    var answerCn: String? = "",
    var answerEn: String? = "",
) : Parcelable {

    /**
     * The reads must follow writeToParcel's order: question CN, question EN, answer CN, answer EN.
     * readString can return null, which is why the fields are nullable.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionCn)
        parcel.writeString(questionEn)
        parcel.writeString(answerCn)
        parcel.writeString(answerEn)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through the static CREATOR field, so the companion must keep that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<QA> {
        override fun createFromParcel(parcel: Parcel): QA = QA(parcel)
        override fun newArray(size: Int): Array<QA?> = arrayOfNulls(size)
    }
}
