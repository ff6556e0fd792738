package emmo.diary.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.reflect.TypeToken
import emmo.diary.app.F
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.ObjectBox
import emmo.diary.app.widget.AppWidgetHelper
import io.objectbox.Box
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * The default yearMonth comes from the current time on its own, not from date, so code that
 * changes date must also set yearMonth in the yyyy-MM form. Otherwise the month and year queries
 * will not find the entry.
 */
@Entity
data class Diary(@Id
                 var id: Long = 0,
                 var date: Long = Date().time,
                 var yearMonth: String? = DateUtil.longToString(Date().time, "yyyy-MM"),
                 var createDate: Long = Date().time,
                 var updateDate: Long = Date().time,
                 var emjPath: String? = "",
                 var emjType: Int = 0,
                 var emjRate: Int = 1,
                 var title: String? = "",
                 var titleBgPos: Int = 0,
                 var content: String? = "",
                 var foregroundAttr: String? = F.toJson(arrayListOf<String>()),
                 var align: Int = 2,
                 var todoAttr: String? = F.toJson(arrayListOf<String>()),
                 var attachAttr: String? = F.toJson(arrayListOf<String>()),
                 var longitude: Double = 0.0,
                 var latitude: Double = 0.0,
                 var weather: Int = 0,
                 var sticker: String? = "",
                 var isDelete: Boolean = false,
                 var uuid: String? = UUID.randomUUID().toString()
) : Parcelable {

  /**
   * This property has no backing field, so the stored JSON is decoded on every read. Changes to
   * the returned list persist only after they are written back into foregroundAttr as JSON.
   */
  val foregroundAttrList: List<ForegroundAttr>
    get() {
    val json: String? = foregroundAttr.toString()
    return F.fromJson(
        json, object : TypeToken<List<ForegroundAttr>>() {}.type)
  }

  val todoAttrList: List<TodoAttr>
    get() {
    val json: String? = todoAttr.toString()
    return F.fromJson(
        json, object : TypeToken<List<TodoAttr>>() {}.type)
  }

  /**
   * The list is decoded from attachAttr on each read in the same way, so edits must be serialized
   * back into attachAttr.
   */
  val attachAttrList: List<AttachAttr>
    get() {
    val json: String? = attachAttr.toString()
    return F.fromJson(
        json, object : TypeToken<List<AttachAttr>>() {}.type)
  }

  /**
   * Values are read in exactly the order writeToParcel writes them, so any new field needs the
   * same position in both places. A mismatch shifts every later value.
   */
  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readLong(),
      parcel.readString(),
      parcel.readLong(),
      parcel.readLong(),
      parcel.readString(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readString(),
      parcel.readInt(),
      parcel.readString(),
      parcel.readString(),
      parcel.readInt(),
      parcel.readString(),
      parcel.readString(),
      parcel.readDouble(),
      parcel.readDouble(),
      parcel.readInt(),
      parcel.readString(),
      parcel.readByte() != 0.toByte(),
      parcel.readString()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeLong(date)
    parcel.writeString(yearMonth)
    parcel.writeLong(createDate)
    parcel.writeLong(updateDate)
    parcel.writeString(emjPath)
    parcel.writeInt(emjType)
    parcel.writeInt(emjRate)
    parcel.writeString(title)
    parcel.writeInt(titleBgPos)
    parcel.writeString(content)
    parcel.writeString(foregroundAttr)
    parcel.writeInt(align)
    parcel.writeString(todoAttr)
    parcel.writeString(attachAttr)
    parcel.writeDouble(longitude)
    parcel.writeDouble(latitude)
    parcel.writeInt(weather)
    parcel.writeString(sticker)
    // The boolean goes into the parcel as a byte, 1 or 0, and the reading constructor turns any
    // nonzero byte back into true.
    parcel.writeByte(if (isDelete) 1 else 0)
    parcel.writeString(uuid)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Diary> {
    override fun createFromParcel(parcel: Parcel): Diary {
      return Diary(parcel)
    }

    override fun newArray(size: Int): Array<Diary?> {
      return arrayOfNulls(size)
    }

    /**
     * The box is looked up from the shared ObjectBox store on every access rather than cached.
     */
    val boxFor: Box<Diary>
      get() {
        return ObjectBox.boxStore.boxFor(Diary::class.java)
      }

    /**
     * When id is 0, put stores the diary as a new entry and assigns it an id. Otherwise it
     * overwrites the entry with that id. The result is true when the returned id is positive.
     */
    fun addOrUpdate(diary: Diary): Boolean {
      val id = boxFor.put(diary)
      return id > 0
    }

    fun addOrUpdate(diaryList: List<Diary>) {
      boxFor.put(diaryList)
    }

    // Soft delete: the entry is only flagged and kept in the store
    fun delete(diary: Diary) {
      diary.isDelete = true
      diary.updateDate = Date().time
      addOrUpdate(diary)
      AppWidgetHelper.updateWidget(F.applicationContext)
    }

    /**
     * Each item is flagged and the list is saved in a single put. Unlike the single-entry delete,
     * updateDate is left unchanged here.
     */
    fun delete(diaryList: List<Diary>) {
      for (item in diaryList) {
        item.isDelete = true
      }
      addOrUpdate(diaryList)
      AppWidgetHelper.updateWidget(F.applicationContext)
    }

    fun queryByYearMonth(yearMonth: String): List<Diary> {
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)
      // The match is exact and case sensitive, so the argument must have the same yyyy-MM form as
      // the stored value.
      query.equal(Diary_.yearMonth, yearMonth, QueryBuilder.StringOrder.CASE_SENSITIVE)
      query.order(Diary_.date)
      return query.build()
          .find()
    }

    fun queryDiaryByYear(year: String): List<Diary> {
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)
      // This is a substring match on yearMonth. For example, "12" would match both "2012-05" and
      // "2019-12", so callers should pass a full four-digit year.
      query.contains(Diary_.yearMonth, year, QueryBuilder.StringOrder.CASE_SENSITIVE)
      query.order(Diary_.date)
      return query.build()
          .find()
    }

    /**
     * The built Query is returned instead of results, so the caller decides when to run it. No
     * ordering is set, unlike the date-sorted helpers.
     */
    fun queryByYear(year: String): Query<Diary> {
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)
      query.contains(Diary_.yearMonth, year, QueryBuilder.StringOrder.CASE_SENSITIVE)
      return query.build()
    }

    fun queryByYearWithCnt(year: String, cnt: Int): Query<Diary> {
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)
      query.contains(Diary_.yearMonth, year, QueryBuilder.StringOrder.CASE_SENSITIVE)
      query.order(Diary_.date)
      return query.build()
    }

    fun queryDiary(yearMonth: String): Query<Diary> {
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)
      query.equal(Diary_.yearMonth, yearMonth, QueryBuilder.StringOrder.CASE_SENSITIVE)
      query.order(Diary_.date)
      return query.build()
    }

    fun queryAllDiary(): Query<Diary> {
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)
      query.order(Diary_.date)
      return query.build()
    }

    /**
     * The bounds span from 00:00:00.000 to 23:59:59.999 of the current day in the default time
     * zone, and between includes both ends.
     */
    fun queryTodayDiary(): Query<Diary> {
      val cal: Calendar = Calendar.getInstance()
      cal.set(Calendar.HOUR_OF_DAY, 0)
      cal.set(Calendar.MINUTE, 0)
      cal.set(Calendar.SECOND, 0)
      cal.set(Calendar.MILLISECOND, 0)
      val begin = cal.getTimeInMillis()

      cal.set(Calendar.HOUR_OF_DAY, 23)
      cal.set(Calendar.MINUTE, 59)
      cal.set(Calendar.SECOND, 59)
      cal.set(Calendar.MILLISECOND, 999)
      val end = cal.getTimeInMillis()
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)
      query.order(Diary_.date)
      query.between(Diary_.date, begin, end)
      return query.build()
    }

    fun queryDiaryBefore(dayCnt: Int): Diary? {
      val cal: Calendar = Calendar.getInstance()
      // For example, a dayCnt of 1 moves back to yesterday before the bounds are set to that whole
      // day. The add call comes first so that a month or year boundary rolls over correctly.
      cal.add(Calendar.DAY_OF_MONTH, - dayCnt);
      cal.set(Calendar.HOUR_OF_DAY, 0)
      cal.set(Calendar.MINUTE, 0)
      cal.set(Calendar.SECOND, 0)
      cal.set(Calendar.MILLISECOND, 0)
      val begin = cal.getTimeInMillis()

      cal.set(Calendar.HOUR_OF_DAY, 23)
      cal.set(Calendar.MINUTE, 59)
      cal.set(Calendar.SECOND, 59)
      cal.set(Calendar.MILLISECOND, 999)
      val end = cal.getTimeInMillis()
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)
      query.order(Diary_.date)
      query.between(Diary_.date, begin, end)
      // Because results are sorted by date, this returns the earliest entry of that day, or null
      // if there is none.
      return query.build().findFirst()
    }

    /**
     * The count covers only entries whose isDelete flag is false.
     */
    fun queryTotalCnt(): Long {
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)
      return query.build().count()
    }

    fun queryContentList(): Array<String> {
      val query = boxFor.query()
      query.equal(Diary_.isDelete, false)

      // This reads only the content property of entries whose isDelete flag is false, without
      // loading whole Diary objects.
      return query.build().property(Diary_.content).findStrings()
    }
  }
}
