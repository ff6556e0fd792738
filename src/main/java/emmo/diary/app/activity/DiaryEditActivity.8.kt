package emmo.diary.app.activity

import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import emmo.app.common.util.L
import emmo.diary.app.F
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.model.AttachAttr
import emmo.diary.app.model.Diary
import emmo.diary.app.model.Emj
import emmo.diary.app.model.ForegroundAttr
import emmo.diary.app.model.TodoAttr
import emmo.diary.app.model.WeatherEntity
import emmo.diary.app.util.CloudStore
import emmo.diary.app.util.ColorUtil
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.WeatherUtils
import emmo.diary.app.util.compressor.Compressor
import emmo.diary.app.util.compressor.constraint.default
import emmo.diary.app.view.AudioSpan
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.PhotoSpan
import emmo.diary.app.view.TodoSpan
import emmo.diary.app.view.VideoSpan
import emmo.diary.app.view.sticker.StickerLayout
import emmo.diary.app.widget.AppWidgetHelper
import java.io.File
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiaryEditActivity : EMMOUnlockActivity(), View.OnClickListener, TextWatcher,
    CursorColorAdapter.OnCursorColorSelectListener, TitleBgAdapter.OnTitleBgSelectListener,
    KeyboardListenerView.KeyboardStateChangedListener {

    private lateinit var mEtTitle: EditText
    private lateinit var mEtContent: EditText
    private var mAlign: Int = 2
    var mEmj: Emj? = null
    private var mTitleBgPos: Int = 0
    private var mLongitude: Double = 0.0
    private var mLatitude: Double = 0.0
    /**
     * A new diary defaults to the first weather entry and to the current time.
     */
    var mWeather: WeatherEntity = WeatherUtils.getWeatherList()[0]
    var mDate: Long = Date().time
    private var mDiary: Diary? = null
    lateinit var stickerLayout: StickerLayout


    // Collects the content's spans, uploads attachments (VIP only) and local stickers, then stores the diary.
    private fun saveDiary() {
        showLoadingDialog()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val contentEditable = mEtContent.text

                //列表所有前景样式
                val foregroundAttrs = ArrayList<ForegroundAttr>()
                val foregroundSpans = contentEditable.getSpans(
                    0, contentEditable.length,
                    ForegroundColorSpan::class.java
                )
                for (z in foregroundSpans) {
                    val span = contentEditable.getSpanStart(z)
                    val end = contentEditable.getSpanEnd(z)
                    foregroundAttrs.add(
                        ForegroundAttr(
                            span,
                            end,
                            ColorUtil.int2Hex(z.foregroundColor)
                        )
                    )
                }


                //列表TODO
                val todoList = ArrayList<TodoAttr>()
                //列表附件
                val attachList = ArrayList<AttachAttr>()
                //所有可以显示在编辑框的控件
                val displaySpans =
                    contentEditable.getSpans(0, contentEditable.length, ImageSpan::class.java)
                for (displaySpan in displaySpans) {
                    val start = contentEditable.getSpanStart(displaySpan)
                    val end = contentEditable.getSpanEnd(displaySpan)

                    // ImageSpans of other types are skipped and not saved.
                    when (displaySpan) {
                        is TodoSpan -> todoList.add(
                            TodoAttr(
                                start,
                                end,
                                displaySpan.isChecked()
                            )
                        )
                        is PhotoSpan -> attachList.add(
                            AttachAttr(
                                start,
                                end,
                                displaySpan.photoPath,
                                "",
                                1
                            )
                        )
                        is VideoSpan -> attachList.add(
                            AttachAttr(
                                start,
                                end,
                                displaySpan.videoPath,
                                "",
                                2
                            )
                        )
                        is AudioSpan -> attachList.add(
                            AttachAttr(
                                start,
                                end,
                                displaySpan.audioPath,
                                "",
                                3
                            )
                        )
                    }
                }

                //根据span start 的位置排序
                if (attachList.size > 1) {
                    attachList.sortBy { it.start }
                }

                for (bean in attachList) {
                    // Without VIP no attachment is uploaded: it is stored with its local path and
                    // the remoteUrl stays empty.
                    if (F.isVip()) {
                        var savePath = bean.path!!
                        if (bean.type == 1) {
                            // Only photos (type 1) are compressed before upload; the stored path
                            // is still the original file, not the compressed copy.
                            savePath = Compressor.compress(
                                this@DiaryEditActivity,
                                File("${bean.path}")
                            ) {
                                default()
                            }
                                .path
                            L.d("开始上传：${savePath}")
                        }

                        val upload = CloudStore.uploadSuspend(savePath)
                        if (!upload.isSuccess) {
                            withContext(Dispatchers.Main) {
                                dismissLoadingDialog()
                                showToast("upload failure")
                            }
                            // One failed upload ends the whole save, so nothing is stored, but
                            // files uploaded before it are not removed.
                            return@launch
                        }

                        bean.remoteUrl = upload.url
                    }

                }


                var stickerJsonArray = JSONArray()
                var stickerJsonStr: String = "";
                stickerLayout.stickerList.forEach {
                    val json = JSONObject()
                    json["type"] = it.type

                    // Android's Matrix.getValues fills exactly nine floats, the 3x3 matrix in
                    // row-major order.
                    val values = FloatArray(9)
                    // The child index records stacking order; it is -1 if the sticker view is not
                    // a child of stickerLayout.
                    val zIndex = stickerLayout.indexOfChild(it.stickerView)
                    it.stickerView.sticker.matrix.getValues(values)
                    val mj = JSON.toJSONString(values)
                    json["matrix"] = mj

                    json["index"] = zIndex

                    json["fit_width"] = it.stickerView.width
                    json["fit_height"] = it.stickerView.height

                    if (it.type == 0) {
                        // Built-in stickers are stored by resource entry name, because numeric
                        // resource ids can change between builds.
                        val entryName = resources.getResourceEntryName(it.resId)
                        json["path"] = entryName

                    } else if (it.type == 1) {
                        json["path"] = it.resPath

                        // Local stickers (type 1) are uploaded whether or not the user is VIP, and
                        // a failure aborts the save like an attachment failure.
                        val upload = CloudStore.uploadSuspend(it.resPath)
                        if (!upload.isSuccess) {
                            withContext(Dispatchers.Main) {
                                dismissLoadingDialog()
                                showToast("upload failure")
                            }

                            return@launch
                        }

                        json["remote_path"] = upload.url
                    }

                    stickerJsonArray.add(json)
                }
                L.d("stickerJsonArray:${stickerJsonArray.toJSONString()}")
                // With no stickers the diary stores an empty string, not "[]".
                if (!stickerJsonArray.isEmpty()) {
                    stickerJsonStr = stickerJsonArray.toJSONString()
                }


                // createTime is set to now on every save, so editing an existing diary also
                // replaces its creation time.
                val create = Date().time
                val emj = mEmj

                val diary = Diary(
                    date = mDate,
                    month = DateUtil.longToString(mDate, "yyyy-MM"),
                    createTime = create,
                    emjPath = emj?.path,
                    emjType = emj?.type ?: 0,
                    emjRate = emj?.rate ?: 1,
                    title = mEtTitle.text.toString(),
                    title_bg_pos = mTitleBgPos,
                    content = mEtContent.text.toString(),
                    contentForeStr = toJson(foregroundAttrs),
                    align = mAlign,
                    todoStr = toJson(todoList),
                    attachmentStr = toJson(attachList),
                    longitude = mLongitude,
                    latitude = mLatitude,
                    weather = mWeather.type,
                    stickerStr = stickerJsonStr
                )

                // The id is copied only when positive and the uuid only when non-empty; otherwise
                // the new Diary keeps its own defaults.
                if (mDiary != null && mDiary!!.id > 0) {
                    diary.id = mDiary!!.id
                }
                if (mDiary != null && !mDiary!!.uuid.isNullOrEmpty()) {
                    diary.uuid = mDiary!!.uuid
                }

                diary.apply {
                    val addOrUpdate = Diary.addOrUpdate(this)
                    // The widget is refreshed even when addOrUpdate returns false.
                    AppWidgetHelper.updateWidget(this@DiaryEditActivity)

                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog()
                        // The screen closes only after a successful save, so on failure the user's
                        // edits stay on screen.
                        if (addOrUpdate) {
                            finish()
                        } else {
                            showToast("save failure")
                        }
                    }
                }

            } catch (e: Exception) {
                // Any exception, including from compression, shows its message, or a fallback text
                // when it has none.
                runOnUiThread {
                    if (e.message != null) {
                        showToast(e.message!!)
                    } else {
                        showToast("save failure")
                    }
                    dismissLoadingDialog()
                }
            }
        }
    }


}
