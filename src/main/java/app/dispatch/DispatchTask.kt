package app.dispatch

import app.util.DensityUtils
import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.ParserConfig
import com.alibaba.fastjson.serializer.SerializeConfig
import android.print.PrintDocumentAdapter
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import emmo.diary.app.databinding.ActivityEmjDrawBinding
import app.outline.OutlineStyle
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.advert.ForegroundSplashActivity
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.game.EmmoGameActivity
import emmo.diary.app.activity.pal.PalNameActivity
import emmo.diary.app.activity.pal.PalOnboardingActivity
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.EmmoLoadingView
import emmo.diary.app.view.MarqueeTextView
import emmo.diary.app.view.PalMessagePaperView
import emmo.diary.app.view.StrokeWidthSeekBar
import reporting.ReportFiles
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import app.diary.media.EmjDraftData
import app.telemetry.BeaconReporter
import app.draw.DrawActivityCallback
import kotlinx.serialization.json.Json
import app.sync2.InputViewModel
import app.sync2.PasswordStage
import app.sync2.PwdInvalid
import app.sync2.PwdReset

/**
 * Runnable that casts target to the type its kind expects and performs one deferred action on it.
 * A kind paired with the wrong target type throws ClassCastException in run.
 */
class DispatchTask(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        // There is no else branch, so any kind not listed here, such as 1, 4 or 10, does nothing.
        when (kind) {
            2 -> {
                val module = target as BeaconReporter
                // codes and paramsList are parallel lists: the parameters at index i belong to the
                // event code at index i.
                val codes = ArrayList<String>()
                val paramsList = ArrayList<Map<String, String>>()
                val context = module.context
                if (context != null) {
                    val file = File("${context.externalCacheDir}${File.separator}${ReportFiles.cacheMarkerName}")
                    var reader: BufferedReader? = null
                    try {
                        // A missing file raises FileNotFoundException, which is an IOException, so
                        // it is only logged and nothing is reported.
                        reader = BufferedReader(InputStreamReader(FileInputStream(file)))
                        var params = HashMap<String, String>()
                        var code = ""
                        while (true) {
                            val line = reader.readLine() ?: break
                            // The marker prefix is 12 characters long, so the line "Event code:
                            // open" yields code "open". A new header closes the event collected so
                            // far.
                            if (line.startsWith("Event code: ")) {
                                // 新事件开始，先保存上一个事件
                                if (code.isNotEmpty()) {
                                    codes.add(code)
                                    paramsList.add(params)
                                    // A fresh map is needed here; reusing and clearing the old one
                                    // would empty the map already stored in paramsList.
                                    params = HashMap()
                                }
                                code = line.substring(12)
                                continue
                            }
                            // Only the first ": " splits the line, so "msg: a: b" stores key "msg"
                            // with value "a: b". A repeated key overwrites the earlier value, and
                            // lines without ": " are ignored. Lines before the first header go
                            // into the map of the first event.
                            if (line.contains(": ")) {
                                val parts = line.split(": ", limit = 2)
                                params[parts[0]] = parts[1]
                            }
                        }
                        // The last event has no following header to flush it, so it is saved here.
                        if (code.isNotEmpty()) {
                            codes.add(code)
                            paramsList.add(params)
                        }
                    } catch (e: IOException) {
                        Log.e("FileUtils", "Error reading event from file", e)
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close()
                            } catch (e: IOException) {
                                Log.e("FileUtils", "Error closing BufferedReader", e)
                            }
                        }
                        // The file is deleted whether or not reading failed, so the same events
                        // are not read again on a later run.
                        if (file.exists() && !file.delete()) {
                            Log.e("FileUtils", "Error deleting file")
                        }
                    }
                }
                // Reporting runs after the file is closed and deleted. It also covers events
                // parsed before an IOException interrupted the read.
                for (index in codes.indices) {
                    module.reportEvent(codes[index], paramsList[index])
                }
            }
            3 -> (target as PrintDocumentAdapter.WriteResultCallback).onWriteCancelled()
            5 -> (target as RecyclerView.LayoutManager).requestLayout()
            6 -> {
                val emmoLoadingView = target as EmmoLoadingView
                // Clearing showPending before showing the view marks the delayed show as done. The
                // spin starts only when the view is attached to a window.
                emmoLoadingView.showPending = false
                emmoLoadingView.visibility = View.VISIBLE
                if (emmoLoadingView.isAttachedToWindow) emmoLoadingView.startSpin()
            }
            7 -> MarqueeTextView.startMarquee(target as MarqueeTextView)
            8 -> {
                (target as PalMessagePaperView).postInvalidate()
            }
            9 -> {
                (target as StrokeWidthSeekBar).let { it.applyStrokeWidth(it.strokeWidth) }
            }
            11 -> {
                (target as InputViewModel).let {
                    // The values are set in this order, so mutableResult receives PwdInvalid and
                    // then PwdReset, and the counter restarts at 0 in the confirm stage.
                    it.inputStatus.setValue(PasswordStage.INPUT_CONFIRM)
                    it.mutableResult.setValue(PwdInvalid)
                    it.mutableResult.setValue(PwdReset)
                    it.counter.setValue(0)
                }
            }
            13 -> { // EmjDrawActivity Apply Draft
                (target as EmjDrawActivity).let { activity ->
                    if (activity.isFinishing || activity.isDestroyed) return@let
                    // An empty uid falls back to the "default" folder, so drafts are kept per user
                    // under filesDir.
                    val userId = AppBootstrap.getCurrentUid().ifEmpty { "default" }
                    val internalDir = File(AppBootstrap.appContext().filesDir, userId)
                    if (!internalDir.exists()) internalDir.mkdirs()
                    val draftFile = File(internalDir, "emj_draw_draft.json")
                    // A missing file or any decode failure gives null, and then none of the draft
                    // is applied.
                    val draft = (if (draftFile.exists()) {
                        try {
                            Json.decodeFromString(
                                EmjDraftData.serializer(),
                                draftFile.readText()
                            )
                        } catch (e: Exception) {
                            null
                        }
                    } else null)
                    if (draft != null) {
                        activity.draft = draft
                        val outline = try {
                            try {
                                // A parsed value that is not a JSONObject is converted with
                                // toJSON. If that conversion fails, the JSONException is swallowed
                                // by the inner catch below, so the stroke load is skipped while
                                // the outline is still read.
                                val parsed = JSON.parse(draft.strokeJson, ParserConfig.getGlobalInstance(), JSON.DEFAULT_PARSER_FEATURE)
                                val newProjectData = if (parsed is JSONObject) {
                                    parsed
                                } else {
                                    try {
                                        JSON.toJSON(parsed, SerializeConfig.globalInstance) as JSONObject
                                    } catch (e: RuntimeException) {
                                        throw JSONException("can not cast to JSONObject.", e)
                                    }
                                }
                                activity.doodleView.loadFromJson(newProjectData)
                                // For example, a 32-cell grid without bead mode counts as not
                                // customized, while a 24-cell grid counts as customized.
                                activity.isCustomized =
                                    activity.doodleView.beadMode || activity.doodleView.beadGridCount != 32
                                activity.viewModel.setSize(activity.doodleView.beadGridCount)
                                val customGrid = activity.doodleView.beadMode
                                val checkBox = activity.bindingHolder.binding.checkBox
                                // The check box is changed only when it disagrees with the loaded
                                // bead mode.
                                if (checkBox.isChecked != customGrid) {
                                    checkBox.isChecked = customGrid
                                }
                            } catch (e: Exception) {
                            }
                            // An unknown outlineName makes valueOf throw IllegalArgumentException,
                            // and the outer catch falls back to OUTLINE_1.
                            OutlineStyle.valueOf(draft.outlineName)
                        } catch (e: Exception) {
                            OutlineStyle.OUTLINE_1 // 默认值
                        }
                        // The same outline goes to the view model and becomes the dialog's default
                        // selection.
                        activity.viewModel.resultData.setValue(outline)
                        activity.bindingHolder.binding.dialog.setDefaultOutline(outline)
                        // 加载颜色
                        val color = draft.outlineColor
                        // The saved color is passed through DrawActivityCallback with kind 3 and
                        // is also set as the dialog's default color.
                        DrawActivityCallback(activity, 3)(color)
                        activity.bindingHolder.binding.dialog.setDefaultColor(color)
                        // 加载文本
                        val packId = draft.packId
                        // A pack id from the draft is used only when the activity has none, so an
                        // existing packUuid takes priority.
                        if (!packId.isNullOrEmpty() && activity.packUuid.isNullOrEmpty()) activity.packUuid =
                            packId
                    }
                }
            }
            15 -> (target as ForegroundSplashActivity).onBackupTimeout() // ForegroundSplashActivity 备份超时
            17 -> {
                target as DiaryListActivity
                // The shown month follows the first visible item only while no scrollPosition is
                // pending.
                if (target.scrollPosition == null) {
                    target.bindingHolder.binding.let { binding ->
                        val manager =
                            binding.recyclerView.layoutManager as LinearLayoutManager
                        // With no visible items this is RecyclerView.NO_POSITION (-1), so
                        // getOrNull returns null and the month is left unchanged.
                        val position = manager
                            .findFirstVisibleItemPosition()
                        (target.getAdapter().items.getOrNull(
                            position,
                        ) as Diary?)?.let {
                            target.setDisplayedMonth(it.date)
                        }
                    }
                }
            }
            18 -> {
                (target as EmmoGameActivity).let {
                    // The activity closes only if it never became ready and is not already
                    // finishing.
                    if (!it.ready && !it.isFinishing) it.finish()
                }
            }
            20 -> {
                val nameActivity = target as PalNameActivity
                val imm =
                    nameActivity.getSystemService(Context.INPUT_METHOD_SERVICE)
                            // A safe cast means a missing service does nothing instead of throwing
                            // an exception.
                            as? InputMethodManager
                // SHOW_IMPLICIT asks for the keyboard without forcing it to open.
                imm?.showSoftInput(
                    nameActivity.bindingHolder.binding.editText,
                    InputMethodManager.SHOW_IMPLICIT,
                )
            }
            21 -> { // PalOnboardingActivity 切到第二页
                target as PalOnboardingActivity
                // Jumps straight to page index 1 without a smooth-scroll animation.
                target.bindingHolder.binding.pager.setCurrentItem(1, false)
            }
            22 -> {
                // The offset uses the height the view has now; before layout the height is 0, so
                // the view moves up by only the 4 dp.
                target as TextView
                // Places the text fully above its own top edge, offset by a further 4 dp.
                target.translationY = -target.height - DensityUtils.dpToPx(4f)
            }
            24 -> { // 按可用高度调整两个视图的高度
                target as DiaryNotebookActivity
                // hd is the root height in dp. For example, 2000 px at density 2.5 gives 800.
                val hd = (target.bindingHolder.binding.root.height /
                        target.resources.displayMetrics.density)
                target.bindingHolder.binding.let { binding ->
                    binding.coverPage.layoutParams =
                        binding.coverPage.layoutParams.apply {
                            // The cover height is hd minus 266 dp, clamped to 140..320 dp. With hd
                            // 800, 534 is clamped to 320; with hd 380, 114 is raised to 140.
                            this.height = target.dpToPx(
                                (hd - 266).toInt().coerceIn(140, 320),
                            )
                        }
                    // Assigning layoutParams again makes the views lay out with the new heights.
                    binding.coverTitlePage.layoutParams =
                        binding.coverTitlePage.layoutParams.apply {
                            // The title page height is half of hd, clamped to 220..410 dp. With hd
                            // 800 it is 400; with hd 900, 450 is clamped to 410.
                            this.height = target.dpToPx(
                                (hd * .5f)
                                    .toInt()
                                    .coerceIn(220, 410),
                            )
                        }
                }
            }
        }
    }
}
