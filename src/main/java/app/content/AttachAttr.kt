/*
 * Holds an attachment's range, path, remote URL, type, width, height, duration and optional byte
 * size, and moves it through Android parcels by hand and through kotlinx.serialization via
 * AttachAttrSerializer. createFromParcel must read fields in exactly the order writeToParcel
 * writes them, since a parcel carries no field names.
 */
package app.content

@kotlinx.serialization.Serializable(with = AttachAttrSerializer::class)
data class AttachAttr(
    var start: Int = 0,
    var end: Int = 0,
    var path: String? = "",
    var remoteUrl: String? = "",
    var type: Int = 0,
    var width: Double = 0.0,
    var height: Double = 0.0,
    var duration: Double = 0.0,
    var fileSizeBytes: Long? = null
) : android.os.Parcelable {

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeInt(start)
    dest.writeInt(end)
    dest.writeString(path)
    dest.writeString(remoteUrl)
    dest.writeInt(type)
    dest.writeDouble(width)
    dest.writeDouble(height)
    dest.writeDouble(duration)
    val fileSizeBytes = this.fileSizeBytes
    // A parcel has no nullable long, so a 0/1 flag goes first: the reader sees 0 and restores
    // null, or sees 1 and then reads the long.
    if (fileSizeBytes == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(fileSizeBytes)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: android.os.Parcelable.Creator<app.content.AttachAttr> = Creator()
  }

  class Creator : android.os.Parcelable.Creator<app.content.AttachAttr> {
    /**
     * Swapping two same-typed reads here would silently swap their values rather than fail.
     */
    public override fun createFromParcel(parcel: android.os.Parcel): app.content.AttachAttr =
        AttachAttr(start = parcel.readInt(), end = parcel.readInt(),
        path = parcel.readString(), remoteUrl = parcel.readString(),
        type = parcel.readInt(), width = parcel.readDouble(), height = parcel.readDouble(),
        duration = parcel.readDouble(), fileSizeBytes = if (parcel.readInt() == 0) null else
        parcel.readLong())

    public override fun newArray(size: Int): Array<app.content.AttachAttr?> = arrayOfNulls(size)
  }
}
