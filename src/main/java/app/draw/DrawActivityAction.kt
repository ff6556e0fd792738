/*
 * Runs one of several draw-screen actions, chosen by an integer code, when invoked: loading
 * warehouses, finishing, recording the notice confirmation, starting the eyedropper, saving the
 * draft and leaving, saving on exit, going back, and by default rendering the doodle for the
 * editor panel. Every branch reads or changes state held by EmjDrawActivity, such as its view
 * model, doodle view, binding holder and flags. The default branch composes the outline and
 * strokes into a scaled bitmap. It then gives a copied FrameRenderer to the view model, starts a
 * warehouse reload and shows the panel with the bitmap.
 */
package app.draw

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.binding.EditorPanelBinding
import androidx.core.content.ContextCompat
import app.constants.Constants
import app.diary.media.EmjDraftData
import app.diary.ui.CallbackHandler
import app.doodle.FrameRenderer
import app.doodle.PaintData
import app.sync2.ExportViewModel
import app.sync2.ExportStatus
import app.sync2.GenerateState
import app.sync2.LoadWarehousesJob
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.View

/**
 * Used as a no-argument callback. The action is fixed at construction, and any value outside 0..6
 * falls through to the render branch.
 */
class DrawActivityAction(private val activity: EmjDrawActivity, private val action: Int) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                val packUuid = activity.packUuid
                val viewModel = activity.viewModel
                val onLoaded = CallbackHandler(8, activity, packUuid)
                viewModel.viewModelScope.launch { LoadWarehousesJob(onLoaded, viewModel).run() }
            }
            1 -> {
                activity.finish()
            }
            // Remember that the drawing notice was confirmed
            2 -> {
                AppBootstrap.putBoolean("emmo.settings.has_confirmed_drawing_notice_v1", true)
                // AUTO lets the system decide whether the root view is exposed to accessibility
                // services.
                activity.bindingHolder.binding.root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
            // showEyedropper
            3 -> {
                val holder = activity.bindingHolder
                val binding = holder.binding
                val doodleView = activity.doodleView
                val eyedropper = binding.eyedropper
                // The eyedropper is cleared first, so when no snapshot can be taken it is left
                // empty and nothing else happens.
                eyedropper.clear()
                // No snapshot is taken before layout, at zero width or height, or once the outline
                // bitmap is recycled.
                val bitmap = if (!doodleView.layoutPosted || doodleView.width <= 0 || doodleView.height <= 0 || doodleView.outlineBitmap.isRecycled) {
                    null
                } else {
                    val raw = Bitmap.createBitmap(doodleView.width, doodleView.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(raw)
                    val saveCount = canvas.save()
                    doodleView.contentView.drawOutline(canvas)
                    canvas.restoreToCount(saveCount)
                    // The overlay strokes go into an offscreen layer drawn above the outline, and
                    // restoring the count composites that layer into the snapshot.
                    val saved = canvas.saveLayer(0f, 0f, doodleView.width.toFloat(), doodleView.height.toFloat(), null)
                    doodleView.touchOverlay.drawContent(canvas, false)
                    canvas.restoreToCount(saved)
                    raw
                }
                if (bitmap != null) {
                    eyedropper.bitmap = bitmap
                    eyedropper.anchorView = doodleView
                    // The colour picker dialog, if one exists, is hidden so it does not cover the
                    // eyedropper.
                    val loading = activity.colorPickerDialog
                    if (loading != null) {
                        loading.hide()
                    }
                    activity.setToolsVisibility(View.INVISIBLE)
                    holder.binding.frame5.setVisibility(View.VISIBLE)
                    // Enabling the back callback lets a back press end colour picking instead of
                    // leaving the screen.
                    activity.backPressedCallback.isEnabled = true
                    holder.binding.eyedropper.announceForAccessibility(activity.getString(R.string.draw_start_color_pick))
                }
            }
            // restoreDraft
            4 -> {
                // exiting is raised before the asynchronous save and lowered only on failure, so
                // the activity can be used again after an error.
                activity.exiting = true
                activity.lifecycleScope.launch {
                    val draft: EmjDraftData? = null
                    try {
                        val existing = draft
                        if (existing == null) activity.persistDraft() else {
                            val mutex = activity.saveMutex
                            // saveMutex is held around the IO write and released in finally, even
                            // when storing throws.
                            mutex.lock(null)
                            try { withContext(Dispatchers.IO) { EmjDrawActivity.storeDraft(activity, existing) } } finally { mutex.unlock(null) }
                        }
                        activity.finish()
                    } catch (e: CancellationException) { throw e } catch (e: Exception) {
                        Constants.cache.log("Restore drawing draft failed: $e", *arrayOfNulls<Any>(0))
                        activity.exiting = false
                        ArrayUtils.showToast(activity, R.string.toast_draw_restore_failed)
                    }
                }
            }
            5 -> {
                activity.onSaveTrigger(SaveExitMode.EXIT)
            }
            6 -> {
                activity.onBackPressed()
            }
            else -> {
                // Rendering is skipped while a dialog is showing or the view model is busy.
                if (activity.dialogShowing || activity.viewModel.busy) return
                val doodleView = activity.doodleView
                // drawingEnabled acts as a re-entry guard: it is raised for the whole render and
                // cleared once the strokes are drawn.
                if (doodleView.drawingEnabled) return
                doodleView.drawingEnabled = true
                if (doodleView.getAllScale() != doodleView.getCenterScale()) doodleView.refreshLayout()
                // The output size is the centre size times the doodle scale; for example, a centre
                // width of 300 at scale 2.0 gives a 600-pixel-wide bitmap.
                val bw = (doodleView.getCenterWidth() * doodleView.getDoodleScale()).toInt()
                val bh = (doodleView.getCenterHeight() * doodleView.getDoodleScale()).toInt()
                val bitmapC = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmapC)
                canvas.drawColor(Color.TRANSPARENT)
                val saveCount = canvas.save()
                canvas.scale(doodleView.getAllScale(), doodleView.getAllScale())
                // SRC_IN tints every opaque outline pixel with outlineColor and keeps its alpha.
                val outlinePaint = Paint().apply { colorFilter = PorterDuffColorFilter(doodleView.outlineColor, PorterDuff.Mode.SRC_IN) }
                val outlineSrc = Rect(0, 0, doodleView.outlineBitmap.width, doodleView.outlineBitmap.height)
                // The destination is inset by edgePaddingPx on every side; for example, a
                // 500-pixel outline with 20 padding spans 20..480.
                val outlineDst = Rect(doodleView.edgePaddingPx, doodleView.edgePaddingPx, doodleView.outlineBitmap.width - doodleView.edgePaddingPx, doodleView.outlineBitmap.height - doodleView.edgePaddingPx)
                canvas.drawBitmap(doodleView.outlineBitmap, outlineSrc, outlineDst, outlinePaint)
                canvas.saveLayer(0f, 0f, doodleView.outlineBitmap.width.toFloat(), doodleView.outlineBitmap.height.toFloat(), null)
                // Strokes are clipped to the same inset rectangle, so paint outside the padded
                // frame is cut off.
                canvas.clipRect(doodleView.edgePaddingPx, doodleView.edgePaddingPx, doodleView.outlineBitmap.width - doodleView.edgePaddingPx, doodleView.outlineBitmap.height - doodleView.edgePaddingPx)
                for (item in doodleView.paintedList) { PaintData.draw(item, canvas) }
                // restore() composites the offscreen layer, and restoreToCount then undoes the
                // scale.
                canvas.restore()
                canvas.restoreToCount(saveCount)
                doodleView.drawingEnabled = false
                val host = doodleView.host
                val drawActivity = host.activity as EmjDrawActivity
                drawActivity.bitmap = bitmapC
                val vm = drawActivity.viewModel
                val backgroundColor = ContextCompat.getColor(drawActivity.activityContext, R.color.draw_bg)
                val doodleC = drawActivity.doodleView
                val cur = doodleC.paintedList
                // With no strokes the source is null. Otherwise the renderer gets an unscaled
                // outline and copies of each paint, path and point list, so later edits to the
                // live list do not change its input.
                val source = if (cur.isEmpty()) {
                    null
                } else {
                    val frameBitmap = Bitmap.createBitmap(doodleC.outlineBitmap.width, doodleC.outlineBitmap.height, Bitmap.Config.ARGB_8888)
                    val hPaint = Paint(3).apply { colorFilter = PorterDuffColorFilter(doodleC.outlineColor, PorterDuff.Mode.SRC_IN) }
                    val hCanvas = Canvas(frameBitmap)
                    hCanvas.drawBitmap(doodleC.outlineBitmap, Rect(0, 0, doodleC.outlineBitmap.width, doodleC.outlineBitmap.height), Rect(doodleC.edgePaddingPx, doodleC.edgePaddingPx, doodleC.outlineBitmap.width - doodleC.edgePaddingPx, doodleC.outlineBitmap.height - doodleC.edgePaddingPx), hPaint)
                    FrameRenderer(
                        bitmap = frameBitmap,
                        paints = cur.map { PaintData(Paint(it.paint), Path(it.path), ArrayList(it.pointList), it.beadCellSize) },
                        edgePadding = doodleC.edgePaddingPx,
                        emptyColor = backgroundColor,
                    )
                }
                // A new source must not be swapped in while a generation job is active. Doing so
                // throws IllegalStateException.
                if (vm.job?.isActive == true) error("Check failed.")
                // The previous source is closed and its output file deleted before the new source
                // is installed and the state is reset to IDLE.
                vm.source?.close()
                vm.outputFile?.delete()
                vm.outputFile = null
                vm.source = source
                vm.stateData.value = GenerateState.IDLE
                val vm2 = drawActivity.viewModel
                val onLoaded = DrawActivityCallback(drawActivity, 16)
                vm2.viewModelScope.launch { LoadWarehousesJob(onLoaded, vm2).run() }
                val binding = host.binding
                val panel = (binding as EditorPanelBinding).panel
                panel.callback.isEnabled = true
                panel.setVisibility(View.VISIBLE)
                val panelBinding = panel.binding
                // The panel fades in from transparent to opaque over 300 ms.
                ObjectAnimator.ofFloat(panelBinding.root, "alpha", 0f, 1f).apply { duration = 300L; start() }
                panelBinding.titleEdit.clearFocus()
                panelBinding.contentEdit.clearFocus()
                panel.setEmjBitmap(bitmapC)
            }
        }
    }
}
