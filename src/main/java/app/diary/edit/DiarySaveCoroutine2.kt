/*
 * Builds a Diary from the edit screen, saves it, and on success runs the follow-up work. The edit
 * view's color, tag and media spans, the stickers, the weather, the date and the view-model state
 * all go into the Diary. The privacy check, the view preparation and the final finish call run on
 * the main thread; the span and sticker collection run on the caller's dispatcher. When a draft
 * has a positive id, the saved diary keeps that id and takes its server fields and creation date
 * from the stored row when one is found. After a successful save, the follow-up work counts toward
 * the review prompt, schedules a widget update, waits for the activity's pending job, clears
 * drafts, and queues the diary for sync.
 */
package app.diary.edit

import app.AppBootstrap
import app.binding.DiaryEditBinding
import app.constants.Constants
import app.content.AttachAttr
import app.content.ForegroundAttr
import app.content.TodoAttr
import app.db.schema.DiaryQueries
import app.diary.media.DiaryUtils
import app.diary.media.NoticeRouter
import app.diary.media.createUserStore
import app.sync.SyncQueueManager
import app.sync2.DiaryViewModel2
import app.util.DensityUtils
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.entity.db.Diary
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray as JsonArray
import com.alibaba.fastjson.JSONObject as JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import widget.WidgetUpdater

suspend fun saveDiaryOnCoroutine(activity: DiaryEditActivity) {
    // Returns early, saving nothing, while the privacy check reports that authentication is in
    // progress.
    if (withContext(Dispatchers.Main) { isPrivyAuthenticating(activity) }) return

    val binding = activity.bindingHolder.get()
    val diaryView = binding.diaryView
    val editView = diaryView.contentEditText
    withContext(Dispatchers.Main) { prepareDiaryViewForSave(activity, diaryView) }

    editView.getText()
    val colorAttrs = editView.collectColorSpans()
    val tagAttrs = editView.collectTagSpans()
    val mediaAttrs = editView.collectMediaSpans()

    // Each sticker becomes a JSON object with its layer, source type, 3x3 transform matrix values,
    // child index in the sticker layout, fitted and bitmap sizes, and the screen density and width
    // it was placed at.
    val stickerJsonArray = JsonArray()
    for (i in diaryView.getStickerList()) {
        val sticker = JsonObject()
        sticker.put("type", i.layer)
        sticker.put("source_type", i.type)
        if (i.text != null) {
            sticker.put("remote_path", i.text)
        }
        val matrix = FloatArray(9)
        val stickerView = diaryView.stickerLayout.indexOfChild(i.sticker)
        i.sticker.getSticker().matrix.getValues(matrix)
        sticker.put("matrix", JSON.toJSON(matrix))
        sticker.put("index", stickerView)
        sticker.put("fit_width", i.sticker.getWidth())
        sticker.put("fit_height", i.sticker.getHeight())
        sticker.put("bitmap_width", i.sticker.getSticker().bitmap?.width ?: 0)
        sticker.put("bitmap_height", i.sticker.getSticker().bitmap?.height ?: 0)
        sticker.put("sticker_density", activity.resources.displayMetrics.density)
        sticker.put("reference_width", activity.resources.displayMetrics.widthPixels)

        // Layer 0 stores the resource entry name of its color. Layer 1 stores the font name, and
        // also copies it to remote_path when it is an http or https URL. Any other layer gets no
        // path.
        when (i.layer) {
            0 -> {
                sticker.put("path", activity.resources.getResourceEntryName(i.color))
            }
            1 -> {
                sticker.put("path", i.fontName)
                if (i.fontName.startsWith("http://") || i.fontName.startsWith("https://")) {
                    sticker.put("remote_path", i.fontName)
                }
            }
        }
        stickerJsonArray.add(sticker)
    }
    Constants.cache.v("stickerJsonArray:" + stickerJsonArray.toJSONString())
    // An empty sticker list is saved as an empty string, not as "[]".
    val stickers = if (stickerJsonArray.isNotEmpty()) stickerJsonArray.toJSONString() else ""
    val remotePhoto = diaryView.getEmoji()

    val draft = (activity.viewModel as DiaryViewModel2).diaryStateAlias.value
    val userId = activity.currentUserId
    val createDate = diaryView.getDate()
    val monthId = DiaryUtils.formatDate(diaryView.getDate(), "yyyy-MM")
    val json = AppBootstrap.json
    // Longitude and latitude fall back to 0.0 when their live data holds no value. createDate
    // starts as the current time and may be replaced below for an existing draft.
    val diary = Diary(
        date = createDate,
        yearMonth = monthId,
        createDate = DensityUtils.nowMillis(),
        title = diaryView.title,
        titleBgPos = diaryView.getTitleBgPosition(),
        content = editView.getText().toString(),
        foregroundAttr = json.encodeToString(ListSerializer(ForegroundAttr.serializer()), colorAttrs),
        align = diaryView.getContentAlign(),
        todoAttr = json.encodeToString(ListSerializer(TodoAttr.serializer()), tagAttrs),
        attachAttr = json.encodeToString(ListSerializer(AttachAttr.serializer()), mediaAttrs),
        longitude = (activity.viewModel as DiaryViewModel2).progressLiveData.value ?: 0.0,
        latitude = (activity.viewModel as DiaryViewModel2).ratioLiveData.value ?: 0.0,
        weather = diaryView.getWeather().type,
        sticker = stickers,
        uuid = userId,
        accessPermission = (activity.viewModel as DiaryViewModel2).diaryPermission
    )
    diary.applyEmj(remotePhoto)
    // Drafts with an id of 0 or less are treated as new diaries and get no id or server fields
    // copied.
    if (draft != null && draft.id > 0) {
        diary.id = draft.id
        // 优先取数据库中已保存的版本，取不到时沿用当前对象
        val freshly = DiaryQueries.getDao().findById(diary.id) as Diary?
        (freshly ?: draft).let {
            diary.serverId = it.serverId
            diary.serverVersion = it.serverVersion
            diary.createDate = it.createDate
        }
    }
    // A non-empty draft uuid overrides the current user id set above.
    if (draft != null && !draft.uuid.isNullOrEmpty()) {
        diary.uuid = draft.uuid
    }

    val isSaveSuccess = DiaryQueries.save(diary)
    if (isSaveSuccess) {
        runCatching {
            // Passes true for a new diary, meaning no draft or a non-positive id. A failure is
            // only logged, so the rest of the save steps still run.
            DiaryUtils.countReviewPrompt(draft == null || draft.id <= 0L)
        }.onFailure {
            Constants.cache.warn("Review prompt count failed: $it")
        }
        WidgetUpdater.scheduleUpdate(activity)
        // Suspends until the activity's pending job, if any, has completed, before draft cleanup
        // and sync.
        activity.pendingJob?.join()

        runCatching {
            // Draft deletion runs only when the edit came from a draft. Its failures are logged
            // and do not stop the sync below.
            if ((activity.viewModel as DiaryViewModel2).isFromDraft) {
                val uuid = activity.currentUserId
                // Locks NoticeRouter so this deletion does not overlap other code locked on it.
                synchronized(NoticeRouter) {
                    NoticeRouter.createUserStore().deleteByUuid(uuid)
                }
            }
        }.onFailure {
            Constants.cache.warn("Saved diary draft cleanup failed: $it")
        }
        // Queues the saved diary's id for sync, then starts processing the queue.
        SyncQueueManager.enqueue(diary.id)
        SyncQueueManager.trigger()
    }

    // Runs on the main thread whether or not the save succeeded, passing the result along with the
    // draft and the built diary.
    withContext(Dispatchers.Main) { finishDiarySave(isSaveSuccess, activity, draft, diary) }
}
