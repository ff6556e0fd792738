/*
 * Writes a Diary into an ObjectBox store by splitting its properties across six native collect
 * calls that together form one put. Three calls carry four strings each, and two more carry the
 * remaining three strings, the longs, the ints and the two doubles. The last call carries the id
 * and the delete flag. The first call opens the put with flag 1, the middle calls pass flag 0, and
 * only the last, with flag 2, completes it and returns the stored id, which is written back to the
 * entity.
 */
package emmo.diary.app.entity.db;

import io.objectbox.internal.IdGetter;

import app.db.schema.DiaryTable;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

@SuppressWarnings("unused")
final public class DiaryCursor extends Cursor<Diary> {

    public final static IdGetter<Diary> ENTITY_CREATOR = DiaryTable.cursorFactory;
    public final static int DATE_ID = DiaryTable.dateColumn.id;

    public final static int YEAR_MONTH_ID = DiaryTable.yearMonthColumn.id;
    public final static int CREATE_DATE_ID = DiaryTable.createDateColumn.id;
    public final static int UPDATE_DATE_ID = DiaryTable.updateDateColumn.id;
    public final static int EMJ_PATH_ID = DiaryTable.emjPathColumn.id;
    public final static int EMJ_TYPE_ID = DiaryTable.emjTypeColumn.id;

    public final static int EMJ_RATE_ID = DiaryTable.emjRateColumn.id;
    public final static int EMJ_DESCRIBE_ID = DiaryTable.emjDescribeColumn.id;
    public final static int EMJ_WORK_ID = DiaryTable.emjWorkIdColumn.id;
    public final static int EMJ_AUTHOR_ID = DiaryTable.emjAuthorIdColumn.id;
    public final static int EMJ_DOWNLOADED_AT_ID = DiaryTable.emjDownloadedAtColumn.id;
    public final static int TITLE_ID = DiaryTable.titleColumn.id;
    public final static int TITLE_BG_POS_ID = DiaryTable.titleBgPosColumn.id;


    public final static int CONTENT_ID = DiaryTable.contentColumn.id;
    public final static int FOREGROUND_ATTR_ID = DiaryTable.foregroundAttrColumn.id;
    public final static int ALIGN_ID = DiaryTable.alignColumn.id;
    public final static int WEATHER_ID = DiaryTable.weatherColumn.id;
    public final static int TODO_ATTR_ID = DiaryTable.todoAttrColumn.id;
    public final static int ATTACH_ATTR_ID = DiaryTable.attachAttrColumn.id;
    public final static int LONGITUDE_ID = DiaryTable.longitudeColumn.id;
    public final static int LATITUDE_ID = DiaryTable.latitudeColumn.id;
    public final static int LOCATION_NAME_ID = DiaryTable.locationNameColumn.id;
    public final static int STICKER_ID = DiaryTable.stickerColumn.id;


    public final static int IS_DELETE_ID = DiaryTable.isDeleteColumn.id;
    public final static int UUID_ID = DiaryTable.uuidColumn.id;
    public final static int LOCAL_BACKUP_EXTRAS_ID = DiaryTable.localBackupExtrasColumn.id;
    public final static int SYNC_STATUS_ID = DiaryTable.syncStatusColumn.id;
    public final static int SERVER_ID_ID = DiaryTable.serverIdColumn.id;
    public final static int SERVER_VERSION_ID = DiaryTable.serverVersionColumn.id;
    public final static int ACCESS_PERMISSION_ID = DiaryTable.accessPermissionColumn.id;



    public DiaryCursor(Transaction tx, long cursor, BoxStore boxStoreIn) {
        super(tx, cursor, DiaryTable.instance, boxStoreIn);
    }

    @Override
    public final long put(Diary entity) {
        String yearMonth = entity.getYearMonth();
        // Each string's property id becomes 0 when the value is null, and the collect calls skip
        // any slot whose id is 0, so that property is not written.
        int yearMonthColIdx = yearMonth != null ? YEAR_MONTH_ID : 0;
        String emjPath = entity.getEmjPath();
        int emjPathColIdx = emjPath != null ? EMJ_PATH_ID : 0;
        String emjDescribe = entity.getEmjDescribe();
        int emjDescribeColIdx = emjDescribe != null ? EMJ_DESCRIBE_ID : 0;
        String emjWork = entity.getEmjWorkId();
        int emjWorkColIdx = emjWork != null ? EMJ_WORK_ID : 0;

        // Flag 1 opens the put, and these four strings fill this call's four string slots. The key
        // is 0 because only the completing call uses it.
        collect400000(cursor, 0L,
            1,
            yearMonthColIdx, yearMonth,
            emjPathColIdx, emjPath,
            emjDescribeColIdx, emjDescribe,
            emjWorkColIdx, emjWork
        );

        String emjAuthor = entity.getEmjAuthorId();
        int emjAuthorColIdx = emjAuthor != null ? EMJ_AUTHOR_ID :0;
        String title = entity.getTitle();
        // For example, a Diary whose title is null sends property id 0 here, so the title property
        // is left out of the put.
        int titleColIdx = title != null ? TITLE_ID : 0;
        String content = entity.getContent();
        int contentColIdx = content != null ? CONTENT_ID : 0;
        String foregroundAttr = entity.getForegroundAttr();
        int foregroundAttrColIdx = foregroundAttr != null ? FOREGROUND_ATTR_ID : 0;
        // Flag 0 adds these values to the put already opened, without completing it.
        collect400000(cursor, 0L,
            0,
            emjAuthorColIdx, emjAuthor,
            titleColIdx, title,
            contentColIdx, content,
            foregroundAttrColIdx, foregroundAttr
        );

        String todoAttr = entity.getTodoAttr();
        int todoAttrColIdx = todoAttr != null ? TODO_ATTR_ID : 0;
        String attachAttr = entity.getAttachAttr();
        int attachAttrColIdx = attachAttr != null ? ATTACH_ATTR_ID : 0;
        String locationName = entity.getLocationName();
        int locationNameColIdx = locationName != null ? LOCATION_NAME_ID : 0;
        String sticker = entity.getSticker();
        int stickerColIdx = sticker != null ? STICKER_ID : 0;
        // Third batch of four strings, still under the same open put.
        collect400000(cursor, 0L,
            0,
            todoAttrColIdx, todoAttr,
            attachAttrColIdx, attachAttr,
            locationNameColIdx, locationName,
            stickerColIdx, sticker
        );

        String uuid = entity.getUuid();
        int uuidColIdx = uuid != null ? UUID_ID : 0;
        String localBackupExtras = entity.getLocalBackupExtras();
        int localBackupExtrasColIdx = localBackupExtras != null ? LOCAL_BACKUP_EXTRAS_ID : 0;
        String serverId = entity.getServerId();
        int serverIdColIdx = serverId != null ? SERVER_ID_ID : 0;

        // date
        long date = entity.getDate();
        long createDate = entity.getCreateDate();
        long updateDate = entity.getUpdateDate();

        // Emj: type ~ Rate
        int emjType = entity.getEmjType();
        int emjRate = entity.getEmjRate();
        // title -> bg attributes: titlePos
        int titleBgPos = entity.getTitleBgPos();
        // longitude fills the next call's single double slot; its float slot stays unused with
        // property id 0.
        double longitude = entity.getLongitude();


        // Key 0 and flag 0: this call adds three strings, the three date longs, the three ints and
        // longitude to the open put without completing it. Its blob slot is skipped with property
        // id 0.
        collect313311(cursor,
            0, 0,
            uuidColIdx, uuid,
            localBackupExtrasColIdx, localBackupExtras,
            serverIdColIdx, serverId,
            0, null,
            DATE_ID, date,
            CREATE_DATE_ID, createDate,
            UPDATE_DATE_ID, updateDate,
            EMJ_TYPE_ID, emjType,
            EMJ_RATE_ID, emjRate,
            TITLE_BG_POS_ID, titleBgPos,
            0, 0,
            LONGITUDE_ID, longitude
        );

        // Emj: downloadedAt ~ serverVersion; latitude
        long downloadedAt = entity.getEmjDownloadedAt();
        long serverVersion = entity.getServerVersion();
        // align is read into a long, so it goes in one of the three long slots beside downloadedAt
        // and serverVersion.
        long align = entity.getAlign();
        int weather = entity.getWeather();
        int syncStatus = entity.getSyncStatus();
        int accessPermission = entity.getAccessPermission();
        double latitude = entity.getLatitude();

        // Every string and blob slot is skipped here. This call carries three longs, the three
        // ints weather, syncStatus and accessPermission, and latitude in the double slot.
        collect313311(cursor,
            0, 0,
            0, null,
            0, null,
            0, null,
            0, null,
            EMJ_DOWNLOADED_AT_ID, downloadedAt,
            SERVER_VERSION_ID, serverVersion,
            ALIGN_ID, align,
            WEATHER_ID, weather,
            SYNC_STATUS_ID, syncStatus,
            ACCESS_PERMISSION_ID, accessPermission,
            0, 0,
            LATITUDE_ID, latitude
        );


        long id = entity.getId();
        // The delete flag is stored as a long, 1 for true and 0 for false.
        long isDelete = entity.isDelete() ? 1L : 0L;

        // Flag 2 completes the put and returns the stored id, and an entity id of 0 gets a newly
        // assigned one. This call must remain the last call of put, because only it returns the
        // id.
        long idOfTable = collect004000(cursor,
            id, 2,
            IS_DELETE_ID, isDelete,
            0, 0,
            0, 0,
            0, 0
        );
        entity.setId(idOfTable);
        return idOfTable;
    }



    @Override
    public final long getId(Diary entity) {
        return entity.getId();
    }

}
