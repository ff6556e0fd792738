/*
 * Runs one small action on an untyped target, chosen by an integer, as a callable function object.
 * The invoke method tests kind in turn, casts target to the single type that branch expects, and
 * returns the action's result, or Unit when the action has none. Themed layouts get a force-dark
 * check, a raw XML vector becomes a list of Drop objects, a colour preset is appended to a pager,
 * and screens are finished or refreshed. The class keeps no state between calls, so a target whose
 * type does not match its kind fails with a ClassCastException.
 */
package app.task

import app.diary.ui.BlendMode
import app.diary.ui.Drop
import app.diary.ui.WorldLifecycleCoroutine
import app.sync2.DiarySearchViewModel
import app.sync2.ExportViewModel
import app.util2.AppUtils
import app.util.ArrayUtils
import androidx.core.graphics.PathParser
import app.colorpicker.ColorPickerDialog
import app.colorpicker.PageSelectRunnable
import app.gamerank.BannerView
import app.doodle.PaintData
import app.binding.EditorPanelBinding
import app.binding.ListScreenBinding5
import app.login.callbacks.JoinActivityCallback
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import emmo.diary.app.R
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.diary.DiaryMonthOverviewActivity
import emmo.diary.app.activity.diary.SearchDiaryActivity
import emmo.diary.app.activity.diary.StickerCategorySortActivity
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity
import emmo.diary.app.activity.pal.EmmoPalPreferenceActivity
import emmo.diary.app.activity.pal.EmmoPalSetActivity
import emmo.diary.app.activity.pal.FirstRechargeActivity
import emmo.diary.app.activity.pal.GemstoneActivity
import emmo.diary.app.view.SaveEmjPanel
import emmo.diary.app.view.WorldFlowerWateringView
import emmo.diary.app.view.WorldUniverseCanvasView
import emmo.diary.app.view.theme.ThemeConstraintLayout
import emmo.diary.app.view.theme.ThemeFrameLayout
import emmo.diary.app.view.theme.ThemeLinearLayout
import android.graphics.Paint
import android.util.Xml
import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser

/**
 * Runs one of several small actions on [target], chosen by [kind].
 */
class DispatchTask2(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Any kind without its own branch, such as 0, 1, 13, 15, 22 or anything above 28, reaches the
     * final line and is treated as a GemstoneActivity.
     */
    override fun invoke(): Any? {
        if (kind == 2) {
            val view = target as ThemeConstraintLayout
            return AppUtils.isForceDarkApplied(view, view.getCurrentThemeMode(), view.overrideFlag)
        }
        // Unlike kinds 2 and 4, this branch passes sectionSurface rather than an override flag as
        // the third argument.
        if (kind == 3) {
            return AppUtils.isForceDarkApplied(
                target as ThemeFrameLayout,
                (target as ThemeFrameLayout).getCurrentThemeMode(),
                (target as ThemeFrameLayout).sectionSurface,
            )
        }
        if (kind == 4) {
            val view = target as ThemeLinearLayout
            return AppUtils.isForceDarkApplied(view, view.themeMode, view.overrideFlag)
        }
        if (kind == 5) {
            // The mode and flag are fixed here and do not depend on any state of the view.
            return AppUtils.isForceDarkApplied(target as View, BlendMode.LIGHTEN, true)
        }
        if (kind == 6) {
            (target as SaveEmjPanel).dismiss()
            return Unit
        }
        if (kind == 7) {
            // Keys are path ids in the raw resource, and the four floats of each array go to the
            // Drop constructor in their listed order.
            val paths =
                mapOf(
                    "Ellipse_12" to floatArrayOf(239f, 15f, 55f, 0f),
                    "Ellipse_15" to floatArrayOf(232f, 116f, 139f, 2.04f),
                    "Ellipse_14" to floatArrayOf(23f, 87.055f, 133.055f, 2.66f),
                    "Ellipse_16" to floatArrayOf(98f, 125f, 152f, 4.49f),
                    "Ellipse_13" to floatArrayOf(59f, 24f, 75f, 7.39f),
                )
            // Drops follow the document order of matching path elements, so there are at most five
            // unless an id repeats, and use closes the stream even when parsing throws.
            return buildList {
                (target as WorldFlowerWateringView).resources.openRawResource(R.raw.icon_world_flower).use { stream ->
                    val parser = Xml.newPullParser()
                    parser.setInput(stream, "UTF-8")
                    // Each next call advances to a new event, so eventType inside the loop is the
                    // event just read.
                    while (parser.next() != XmlPullParser.END_DOCUMENT) {
                        if (parser.eventType == XmlPullParser.START_TAG && parser.name == "path") {
                            // Only paths listed in the table above are kept.
                            val params = paths[parser.getAttributeValue(null, "id")]
                            if (params != null) {
                                val path = PathParser.createPathFromPathData(parser.getAttributeValue(null, "d"))
                                add(Drop(path, params[0], params[1], params[2], params[3]))
                            }
                        }
                    }
                }
            }
        }
        if (kind == 8) {
            val target = target as WorldUniverseCanvasView
            val jobs = target.jobs
            // The snapshot is taken before the new job is added, so the coroutine receives only
            // the jobs that were already running, not itself.
            val previousJobs = jobs.toList()
            val owner = target.contentLayout.findViewTreeLifecycleOwner()
            // Without a lifecycle owner, the animations update at once and no job is recorded in
            // jobs.
            if (owner != null) {
                jobs.add(
                    owner.lifecycleScope.launch(
                        block = WorldLifecycleCoroutine(previousJobs, owner, target),
                    ),
                )
            } else {
                target.updateFlowerAnimations()
            }
            return Unit
        }
        if (kind == 9) {
            val target = target as ExportViewModel
            val source = target.source
            // Each resource is checked for null on its own, so a missing source still lets the
            // output file be deleted.
            if (source != null) {
                source.close()
            }
            val outputFile = target.outputFile
            if (outputFile != null) {
                outputFile.delete()
            }
            return Unit
        }
        if (kind == 10) {
            (target as JoinActivityCallback).invoke()
            return Unit
        }
        if (kind == 11) {
            (target as Ref.BooleanRef).element = true
            return Unit
        }
        if (kind == 12) {
            // The result is always a two-element list holding first and then second.
            return (target as Pair<*, *>).toList()
        }
        if (kind == 14) {
            val dialog = target as ColorPickerDialog
            val pagerLayout = dialog.colorPresetPager
            val currentColor = dialog.currentColor
            val colorPresets = pagerLayout.colors
            // The value is size / 12 + 1 with integer division, so 11 colours give 1 and 12 give
            // 2, and appending the twelfth colour changes the count.
            val pageCount = (colorPresets.size + 12) / 12
            // The colour is added before saveColors so that the saved list includes it.
            colorPresets.add(currentColor)
            pagerLayout.saveColors()
            val nextPageCount = (colorPresets.size + 12) / 12
            val colorPager = pagerLayout.pager
            // When the count is unchanged, the existing adapter is only notified; when it changes,
            // the adapter is rebuilt.
            if (nextPageCount == pageCount) {
                val adapter = colorPager.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            } else {
                // The current page is read before updateAdapter, then restored by a runnable
                // posted to run later on the pager's message queue.
                val currentItem = colorPager.currentItem
                pagerLayout.updateAdapter()
                colorPager.post(PageSelectRunnable(currentItem, pagerLayout))
            }
            return Unit
        }
        if (kind == 16) {
            val binding = target as EditorPanelBinding
            // The adapter is notified before the dialog refreshes.
            binding.dialog.outlineAdapter.notifyDataSetChanged()
            binding.dialog.refresh()
            return Unit
        }
        if (kind == 17) {
            // finish returns Unit, so this branch also yields Unit.
            return (target as StickerStoreActivity).finish()
        }
        if (kind == 18) {
            return (target as DiaryMonthOverviewActivity).finish()
        }
        if (kind == 19) {
            // The search uses the edit field's text as it stands at the time of the call.
            val target = target as SearchDiaryActivity
            (target.viewModel as DiarySearchViewModel).search(
                (target.bindingHolder.binding as ListScreenBinding5).editText.text.toString(),
            )
            return Unit
        }
        if (kind == 20) {
            (target as StickerCategorySortActivity).refreshCategories()
            return Unit
        }
        if (kind == 21) {
            // The copy constructor copies the source paint's settings, so the changes below leave
            // PaintData's paint untouched.
            val paint =
                Paint(
                    (target as PaintData).paint,
                )
            // The copy draws filled shapes with no transfer mode and with antialiasing off.
            paint.setStyle(Paint.Style.FILL)
            paint.setXfermode(null)
            paint.setAntiAlias(false)
            return paint
        }
        if (kind == 23) {
            ArrayUtils.showToast((target as BannerView).context, R.string.toast_banner_unavailable)
            return Unit
        }
        if (kind == 24) {
            // The target is returned unchanged.
            return target
        }
        if (kind == 25) {
            return (target as EmmoPalChatSetActivity).finish()
        }
        if (kind == 26) {
            return (target as EmmoPalPreferenceActivity).finish()
        }
        if (kind == 27) {
            return (target as EmmoPalSetActivity).finish()
        }
        if (kind == 28) {
            return (target as FirstRechargeActivity).finish()
        }
        // The back press goes through the activity's dispatcher, so any registered callbacks get a
        // chance to handle it.
        return (target as GemstoneActivity).onBackPressedDispatcher.onBackPressed()
    }
}
