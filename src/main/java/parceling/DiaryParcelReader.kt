package parceling

import android.os.BadParcelableException
import android.os.Parcel
import emmo.diary.app.entity.db.Diary

/**
 * Reads the Diary fields after the shared header (id … emjRate). The current layout is the one
 * Diary.writeToParcel writes; the older one lacks the emoji details, localBackupExtras and
 * accessPermission.
 */
object DiaryParcelReader {
    /** A string, or null; a length past the end of the parcel is a broken parcel. */
    fun readString(parcel: Parcel): String? {
        val start = parcel.dataPosition()
        val length = parcel.readInt()
        if (length < -1 || length.toLong() * 2 > parcel.dataAvail() + 4L) {
            throw BadParcelableException("Bad string in Diary parcel")
        }
        parcel.setDataPosition(start)
        return parcel.readString()
    }

    fun readFields(parcel: Parcel, diary: Diary, currentLayout: Boolean) {
        if (currentLayout) {
            diary.emjDescribe = readString(parcel)
            diary.emjWorkId = readString(parcel)
            diary.emjAuthorId = readString(parcel)
            diary.emjDownloadedAt = readLong(parcel)
        }
        diary.title = readString(parcel)
        diary.titleBgPos = readInt(parcel)
        diary.content = readString(parcel)
        diary.foregroundAttr = readString(parcel)
        diary.align = readInt(parcel)
        diary.todoAttr = readString(parcel)
        diary.attachAttr = readString(parcel)
        diary.longitude = readDouble(parcel)
        diary.latitude = readDouble(parcel)
        diary.locationName = readString(parcel)
        diary.weather = readInt(parcel)
        diary.sticker = readString(parcel)
        diary.isDelete = when (readInt(parcel)) {
            0 -> false
            1 -> true
            else -> throw BadParcelableException("Bad isDelete in Diary parcel")
        }
        diary.uuid = readString(parcel)
        if (currentLayout) diary.localBackupExtras = readString(parcel)
        diary.syncStatus = readInt(parcel)
        diary.serverId = readString(parcel)
        diary.serverVersion = readLong(parcel)
        if (currentLayout) diary.accessPermission = readInt(parcel)
    }

    /** Whether the values read look like a diary: known sync status, alignment and coordinates. */
    fun isPlausible(diary: Diary): Boolean =
        diary.syncStatus in 0..3 && diary.align in 0..3 && diary.titleBgPos >= 0 && diary.weather >= -1 &&
            diary.emjDownloadedAt >= 0 && diary.serverVersion >= 0 && diary.accessPermission >= 0 &&
            diary.latitude in -90.0..90.0 && diary.longitude in -180.0..180.0

    private fun need(parcel: Parcel, bytes: Int) {
        if (parcel.dataAvail() < bytes) throw BadParcelableException("Diary parcel too short")
    }

    private fun readInt(parcel: Parcel): Int = need(parcel, 4).let { parcel.readInt() }
    private fun readLong(parcel: Parcel): Long = need(parcel, 8).let { parcel.readLong() }
    private fun readDouble(parcel: Parcel): Double = need(parcel, 8).let { parcel.readDouble() }
}
