package emmo.diary.app.entity.db

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import app.AppBootstrap
import app.content.AttachAttr
import app.content.ForegroundAttr
import app.content.TodoAttr
import app.diary.media.NoticeRouter
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import parceling.DiaryParcelReader
import app.util.DensityUtils

@Serializable
@Entity
data class Diary(
    /**
     * 日记ID
     */
    @Id
    var id: Long = 0,

    /**
     * 日记记录日期
     */
    var date: Long = DensityUtils.now(),

    /**
     * 日记记录年月yyyy-MM
     */
    var yearMonth: String? = SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(Date().time),

    /**
     * 日记创建日期
     */
    var createDate: Long = DensityUtils.now(),

    /**
     * 日记更新日期
     */
    var updateDate: Long = DensityUtils.now(),

    /**
     * 心情emoji
     */
    var emjPath: String? = "",
    var emjType: Int = 0,
    var emjRate: Int = 0,
    var emjDescribe: String? = null,
    var emjWorkId: String? = null,
    var emjAuthorId: String? = null,
    var emjDownloadedAt: Long = 0L,

    /**
     * 日记标题
     */
    var title: String? = "",

    /**
     * 保存 标题背景样式
     */
    var titleBgPos: Int = 0,

    /**
     * 日记内容
     */
    var content: String? = "",

    /**
     * 日记对应数据模板 json数组字符传
     */
    var foregroundAttr: String? = AppBootstrap.jsonCodec.encodeToString(
        ListSerializer(ForegroundAttr.serializer()), ArrayList<ForegroundAttr>()
    ),

    /**
     * 日记的对齐方式
     */
    var align: Int = 2,

    /**
     * 日记对应待办事项 json 数组字符串
     */
    var todoAttr: String? = AppBootstrap.jsonCodec.encodeToString(
        ListSerializer(TodoAttr.serializer()), ArrayList<TodoAttr>()
    ),

    /**
     * 日记对应的附件类型 json 数组字符串
     */
    var attachAttr: String? = AppBootstrap.jsonCodec.encodeToString(
        ListSerializer(AttachAttr.serializer()), ArrayList<AttachAttr>()
    ),

    /**
     * 日记所在经度
     */
    var longitude: Double = 0.0,

    /**
     * 日记所在纬度
     */
    var latitude: Double = 0.0,

    /**
     * 日记所在的具体地址名
     */
    var locationName: String? = "",

    /**
     * 日记对应的天气
     */
    var weather: Int = 0,

    /**
     * 日记对应的背景贴纸 如果没有就保存空
     */
    var sticker: String? = "",

    /**
     * 日记是否被删除，true 删除
     */
    var isDelete: Boolean = false,

    /**
     * 日记生成的id
     */
    var uuid: String? = UUID.randomUUID().toString(),
    var localBackupExtras: String? = null,
    var syncStatus: Int = 0,
    var serverId: String? = "",
    var serverVersion: Long = 0L,
    var accessPermission: Int = 0
) : Parcelable {
    val todoList: List<TodoAttr>
        get() {
            val json =
                todoAttr.toString()
            val list: List<TodoAttr> =
                AppBootstrap.jsonCodec.decodeFromString(
                    ListSerializer(
                        TodoAttr.serializer()
                    ), json
                )
            return list
        }

    val attachList: List<AttachAttr>
        get() {
            val json =
                attachAttr.toString()
            val list: List<AttachAttr> =
                AppBootstrap.jsonCodec.decodeFromString(
                    ListSerializer(
                        AttachAttr.serializer()
                    ), json
                )
            return list
        }

    /**
     * 数据库表中保存的前景数据是一个以
     * 使用[json]保存的一个[ForegroundAttr]
     * 可以使用该方快速获取该前景数据
     *
     * @return List<ForegroundAttr> 该方法返回集合数据可以直接使用
     *
     */
    val foregroundList: List<ForegroundAttr>
        get() {
            // As with the other list getters, changes to the returned list are not written back to
            // foregroundAttr.
            val json =
                foregroundAttr.toString()
            val list: List<ForegroundAttr> =
                AppBootstrap.jsonCodec.decodeFromString(
                    ListSerializer(
                        ForegroundAttr.serializer()
                    ), json
                )
            return list
        }

    /**
     * Returns true as soon as any optional emoji metadata carries data: a non-blank description,
     * work id or author id, or a download time above zero. emjPath, emjType and emjRate are not
     * checked.
     */
    fun hasEmojiInfo(): Boolean {
        return emjDescribe?.isNotBlank() == true ||
                emjWorkId?.isNotBlank() == true ||
                !emjAuthorId.isNullOrBlank() ||
                emjDownloadedAt > 0L
    }

    fun applyEmj(emj: Emj) {
        // A non-empty local path wins; an empty or null path falls back to remoteUrl, which may
        // itself be null.
        emjPath = emj.path?.takeIf { it.isNotEmpty() } ?: emj.remoteUrl
        emjType = emj.type
        // For type 0, the rate comes from NoticeRouter.lookupIndex applied to the Emj's own path,
        // not to the fallback chosen above. emj.rate is used only when that lookup returns null.
        emjRate = if (emj.type == 0) {
            NoticeRouter.lookupIndex(emj.path) ?: emj.rate
        } else {
            emj.rate
        }
        // Blank strings are stored as null, so hasEmojiInfo treats them as absent.
        emjDescribe = emj.desc?.takeIf { !it.isNullOrBlank() }
        emjWorkId = emj.workId?.takeIf { !it.isNullOrBlank() }
        emjAuthorId = emj.authorId?.takeIf { !it.isNullOrBlank() }
        // This checks the already-cleaned emjWorkId, so a workId of "  " counts as missing. For
        // example, type 1 with that workId stores 0; type 2 with createDateValue 5000 stores 5000,
        // and with -3 stores 0.
        emjDownloadedAt = if (emj.type == 2 || emjWorkId != null) {
            emj.createDateValue.takeIf { it >= 0L } ?: 0L
        } else {
            0L
        }
    }

    /**
     * Passes the stored path as path even when it originally came from remoteUrl; remoteUrl itself
     * is left unset here.
     */
    fun toEmj(): Emj = Emj(
        path = emjPath,
        desc = emjDescribe,
        rate = emjRate,
        type = emjType,
        authorId = emjAuthorId,
        workId = emjWorkId,
        createDateValue = emjDownloadedAt
    )

    companion object {
        @JvmStatic
        fun getDiaryBox(): io.objectbox.Box<Diary> = app.db.schema.DiaryQueries.getDiaryBox()

        /** Diaries not marked deleted whose "yyyy-MM" month lies in [year]; the caller closes the query. */
        @JvmStatic
        fun queryByYear(year: String): io.objectbox.query.Query<Diary> = getDiaryBox().query()
            .equal(app.db.schema.DiaryTable.isDeleteColumn, false)
            .contains(app.db.schema.DiaryTable.yearMonthColumn, "$year-", io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build()

        /** The signed-in user's diaries written on [month] (0-based) and [day] of an earlier year, newest first. */
        @JvmStatic
        fun findByMonthDay(month: Int, day: Int): List<Diary> {
            // Returns an empty list when no store is available, rather than failing.
            val store = NoticeRouter.boxStore ?: return emptyList()
            // A single Calendar is reused: the current year is read first, before the filter below
            // overwrites its time with each diary's date.
            val calendar = java.util.Calendar.getInstance()
            val thisYear = calendar.get(java.util.Calendar.YEAR)
            // Loads every diary in the box into memory and filters in Kotlin, so the cost grows
            // with the whole table. MONTH is 0-based: month 1 with day 29 matches only 29 February
            // entries in past leap years. Entries from the current year are excluded.
            return store.boxFor(Diary::class.java).all.filter {
                calendar.timeInMillis = it.date
                !it.isDelete && calendar.get(java.util.Calendar.MONTH) == month && calendar.get(java.util.Calendar.DAY_OF_MONTH) == day &&
                    calendar.get(java.util.Calendar.YEAR) < thisYear
            }.sortedByDescending { it.date }
        }

        // Reads parcels that start with the marker -1 followed by the id, as writeToParcel
        // produces, and also unmarked parcels whose first long is the id itself.
        @JvmField
        val CREATOR: Parcelable.Creator<Diary> = object : Parcelable.Creator<Diary> {
            override fun createFromParcel(parcel: Parcel): Diary {
                // A marker of -1 means the marked layout and any other negative value is rejected.
                // Zero or a positive value is taken as the id of an unmarked parcel.
                val marker = parcel.readLong()
                val id = if (marker == -1L) parcel.readLong() else {
                    if (marker < 0) throw BadParcelableException("Unknown Diary parcel version");
                    marker
                }
                // The first eight properties, id through emjRate, are in the same order in both
                // layouts, so they are read positionally before the layout-specific tail.
                val diary = Diary(id, parcel.readLong(),
                    DiaryParcelReader.readString(parcel), parcel.readLong(),
                    parcel.readLong(), DiaryParcelReader.readString(parcel),
                    parcel.readInt(), parcel.readInt())
                if (marker == -1L) {
                    // The true flag selects the tail layout that writeToParcel writes after its
                    // marker.
                    DiaryParcelReader.readFields(parcel, diary, true)
                    return diary
                } else {
                    // Parcels without a version marker may hold either layout; try both
                    val start = parcel.dataPosition()
                    var oldLayoutDiary: Diary? = null
                    try {
                        oldLayoutDiary = diary.copy()
                        DiaryParcelReader.readFields(parcel, oldLayoutDiary, false)
                    } catch (e: BadParcelableException) {
                        oldLayoutDiary = null
                    }
                    // Keeps the end position of the false-flag parse so the parcel can be left
                    // just after whichever layout is finally returned. A caller reading further
                    // values from the same parcel depends on that position.
                    val oldLayoutEnd = parcel.dataPosition()
                    parcel.setDataPosition(start)
                    try {
                        DiaryParcelReader.readFields(parcel, diary, true)
                    } catch (e: BadParcelableException) {
                        // If neither layout parses, the error from the true-flag read is rethrown.
                        // Exceptions other than BadParcelableException pass straight through.
                        if (oldLayoutDiary == null) throw e
                        parcel.setDataPosition(oldLayoutEnd)
                        return oldLayoutDiary
                    }
                    return if (oldLayoutDiary == null) diary else {
                        // When both layouts parse, isPlausible decides, and exactly one must pass;
                        // otherwise the parcel is rejected as ambiguous. Returning the true-flag
                        // diary needs no seek, because its read already ended in the right place.
                        val oldLayoutPlausible = DiaryParcelReader.isPlausible(oldLayoutDiary)
                        if (oldLayoutPlausible == DiaryParcelReader.isPlausible(diary)) throw BadParcelableException("Ambiguous Diary parcel layout");
                        if (oldLayoutPlausible) {
                            parcel.setDataPosition(oldLayoutEnd)
                            return oldLayoutDiary
                        }
                        diary
                    }
                }

            }

            override fun newArray(size: Int): Array<Diary?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Overwrites the receiver's fields with those of other, except id, uuid and localBackupExtras,
     * which the receiver keeps.
     */
    fun copyFrom(other: Diary) {
        isDelete = other.isDelete
        serverId = other.serverId
        serverVersion = other.serverVersion
        date = other.date
        yearMonth = other.yearMonth
        createDate = other.createDate
        updateDate = other.updateDate
        title = other.title
        content = other.content
        weather = other.weather
        align = other.align
        emjPath = other.emjPath
        emjType = other.emjType
        emjRate = other.emjRate
        emjDescribe = other.emjDescribe
        emjWorkId = other.emjWorkId
        emjAuthorId = other.emjAuthorId
        emjDownloadedAt = other.emjDownloadedAt
        titleBgPos = other.titleBgPos
        locationName = other.locationName
        syncStatus = other.syncStatus
        accessPermission = other.accessPermission
        longitude = other.longitude
        latitude = other.latitude
        foregroundAttr = other.foregroundAttr
        todoAttr = other.todoAttr
        attachAttr = other.attachAttr
        sticker = other.sticker
    }

    override fun hashCode(): Int {
        // Each long is folded as its high 32 bits xor its low 32 bits. For example, id
        // 0x1_0000_0002 becomes 0x1_0000_0003, then 3 after toInt.
        var result = (id xor (id ushr 32)).toInt()
        result = 31 * result + (date xor (date ushr 32)).toInt()
        result = 31 * result + (yearMonth?.hashCode() ?: 0)
        result = 31 * result + (createDate xor (createDate ushr 32)).toInt()
        result = 31 * result + (updateDate xor (updateDate ushr 32)).toInt()
        result = 31 * result + (emjPath?.hashCode() ?: 0)
        result = 31 * result + emjType
        result = 31 * result + emjRate
        result = 31 * result + (emjDescribe?.hashCode() ?: 0)
        result = 31 * result + (emjWorkId?.hashCode() ?: 0)
        result = 31 * result + (emjAuthorId?.hashCode() ?: 0)
        result = 31 * result + (emjDownloadedAt xor (emjDownloadedAt ushr 32)).toInt()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + titleBgPos
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (foregroundAttr?.hashCode() ?: 0)
        result = 31 * result + align
        result = 31 * result + (todoAttr?.hashCode() ?: 0)
        result = 31 * result + (attachAttr?.hashCode() ?: 0)
        // Doubles hash through their bit pattern, which matches the compareTo checks in equals:
        // NaN equals NaN, and 0.0 differs from -0.0.
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + (locationName?.hashCode() ?: 0)
        result = 31 * result + weather
        result = 31 * result + (sticker?.hashCode() ?: 0)
        result = 31 * result + isDelete.hashCode()
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (localBackupExtras?.hashCode() ?: 0)
        result = 31 * result + syncStatus
        result = 31 * result + (serverId?.hashCode() ?: 0)
        result = 31 * result + (serverVersion xor (serverVersion ushr 32)).toInt()
        result = 31 * result + accessPermission
        return result
    }

    /**
     * Compares exactly the fields hashCode combines, so any two equal diaries produce the same
     * hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Diary) return false

        if (id != other.id) return false
        if (date != other.date) return false
        if (yearMonth != other.yearMonth) return false
        if (createDate != other.createDate) return false
        if (updateDate != other.updateDate) return false
        if (emjPath != other.emjPath) return false
        if (emjType != other.emjType) return false
        if (emjRate != other.emjRate) return false
        if (emjDescribe != other.emjDescribe) return false
        if (emjWorkId != other.emjWorkId) return false
        if (emjAuthorId != other.emjAuthorId) return false
        if (emjDownloadedAt != other.emjDownloadedAt) return false
        if (title != other.title) return false
        if (titleBgPos != other.titleBgPos) return false
        if (content != other.content) return false
        if (foregroundAttr != other.foregroundAttr) return false
        if (align != other.align) return false
        if (todoAttr != other.todoAttr) return false
        if (attachAttr != other.attachAttr) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (locationName != other.locationName) return false
        if (weather != other.weather) return false
        if (sticker != other.sticker) return false
        if (isDelete != other.isDelete) return false
        if (uuid != other.uuid) return false
        if (localBackupExtras != other.localBackupExtras) return false
        if (syncStatus != other.syncStatus) return false
        if (serverId != other.serverId) return false
        if (serverVersion != other.serverVersion) return false
        if (accessPermission != other.accessPermission) return false

        return true
    }

    override fun toString(): String {
        return "Diary(id=$id, date=$date, yearMonth=$yearMonth, createDate=$createDate, updateDate=$updateDate, emjPath=$emjPath, emjType=$emjType, emjRate=$emjRate, emjDescribe=$emjDescribe, emjWorkId=$emjWorkId, emjAuthorId=$emjAuthorId, emjDownloadedAt=$emjDownloadedAt, title=$title, titleBgPos=$titleBgPos, content=$content, foregroundAttr=$foregroundAttr, align=$align, todoAttr=$todoAttr, attachAttr=$attachAttr, longitude=$longitude, latitude=$latitude, locationName=$locationName, weather=$weather, sticker=$sticker, isDelete=$isDelete, uuid=$uuid, localBackupExtras=$localBackupExtras, syncStatus=$syncStatus, serverId=$serverId, serverVersion=$serverVersion, accessPermission=$accessPermission)"
    }

    /**
     * The written fields hold no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the positional reads in CREATOR and the tail read by
     * DiaryParcelReader with the true flag. isDelete is written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // version marker
        dest.writeLong(-1L)
        dest.writeLong(this.id)
        dest.writeLong(this.date)
        dest.writeString(this.yearMonth)
        dest.writeLong(this.createDate)
        dest.writeLong(this.updateDate)
        dest.writeString(this.emjPath)
        dest.writeInt(this.emjType)
        dest.writeInt(this.emjRate)
        dest.writeString(this.emjDescribe)
        dest.writeString(this.emjWorkId)
        dest.writeString(this.emjAuthorId)
        dest.writeLong(this.emjDownloadedAt)
        dest.writeString(this.title)
        dest.writeInt(this.titleBgPos)
        dest.writeString(this.content)
        dest.writeString(this.foregroundAttr)
        dest.writeInt(this.align)
        dest.writeString(this.todoAttr)
        dest.writeString(this.attachAttr)
        dest.writeDouble(this.longitude)
        dest.writeDouble(this.latitude)
        dest.writeString(this.locationName)
        dest.writeInt(this.weather)
        dest.writeString(this.sticker)
        dest.writeInt(if (this.isDelete) 1 else 0)
        dest.writeString(this.uuid)
        dest.writeString(this.localBackupExtras)
        dest.writeInt(this.syncStatus)
        dest.writeString(this.serverId)
        dest.writeLong(this.serverVersion)
        dest.writeInt(this.accessPermission)
    }
}
