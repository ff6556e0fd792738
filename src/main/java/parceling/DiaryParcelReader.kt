package parceling

import android.os.BadParcelableException
import android.os.Parcel
import emmo.diary.app.entity.db.Diary

/**
 * Reads the part of a Diary parcel that follows the header (id to emjRate). The current layout
 * carries the emoji details (describe, work, author, download time) after emjRate; the old one
 * has none.
 */
object DiaryParcelReader {
    private val YEAR_MONTH = Regex("\\d{4}-\\d{2}")

    @JvmStatic
    fun readString(parcel: Parcel): String? {
        if (parcel.dataAvail() < 4) throw BadParcelableException("Diary parcel ends early")
        return parcel.readString()
    }

    @JvmStatic
    fun readFields(parcel: Parcel, diary: Diary, withEmjDetails: Boolean) {
        if (withEmjDetails) {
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
            else -> throw BadParcelableException("Diary parcel: isDelete is not 0 or 1")
        }
        diary.uuid = readString(parcel)
        diary.localBackupExtras = readString(parcel)
        diary.syncStatus = readInt(parcel)
        diary.serverId = readString(parcel)
        diary.serverVersion = readLong(parcel)
        diary.accessPermission = readInt(parcel)
    }

    /** Whether the values read look like a stored diary: a yyyy-MM month, JSON arrays, a valid position. */
    @JvmStatic
    fun isPlausible(diary: Diary): Boolean =
        (diary.yearMonth == null || YEAR_MONTH.matches(diary.yearMonth!!)) &&
            listOf(diary.foregroundAttr, diary.todoAttr, diary.attachAttr).all { it.isNullOrEmpty() || it.trimStart().startsWith("[") } &&
            diary.emjDownloadedAt >= 0 && !diary.longitude.isNaN() && !diary.latitude.isNaN() &&
            diary.longitude in -180.0..180.0 && diary.latitude in -90.0..90.0

    private fun readInt(parcel: Parcel): Int {
        if (parcel.dataAvail() < 4) throw BadParcelableException("Diary parcel ends early")
        return parcel.readInt()
    }

    private fun readLong(parcel: Parcel): Long {
        if (parcel.dataAvail() < 8) throw BadParcelableException("Diary parcel ends early")
        return parcel.readLong()
    }

    private fun readDouble(parcel: Parcel): Double {
        if (parcel.dataAvail() < 8) throw BadParcelableException("Diary parcel ends early")
        return parcel.readDouble()
    }
}
