/*
 * Dispatches observer and listener events for the draw screen by kind, turning each value into
 * changes on EmjDrawActivity, its doodleView and its view model. Some kinds feed others: kind 9
 * builds a color picker that reports back through this class with kind 17, and kind 17 reads the
 * picker that kind 9 stored in activity.colorPickerDialog. Kinds 1, 3 and 4 cast to nullable types
 * and then apply !!, so a null value throws. Any kind outside 0 to 17 triggers a STAY save.
 */
package app.draw

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.colorpicker.ColorPickerDialog
import app.constants.Constants
import app.doodle.DrawMode
import app.diary.ui.EmmoPublishOptions
import app.outline.OutlineStyle
import app.sync2.GenerateState
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.entity.db.EmjPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DrawActivityCallback(
    private val activity: EmjDrawActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // GenerateState drives the loading overlay. Preparing or generating shows it, and
                // finishing closes the screen with a toast. Either failure shows the exit confirm,
                // with a message that depends on which failure occurred.
                val newState = value as GenerateState?
                when (newState) {
                    GenerateState.PREPARING, GenerateState.GENERATING -> {
                        activity.showLoading()
                    }
                    GenerateState.FINISHED -> {
                        activity.dismissLoading()
                        ArrayUtils.showToast(activity, R.string.toast_save_drawing_done)
                        activity.finish()
                    }
                    GenerateState.PREPARE_FAILED, GenerateState.GENERATE_FAILED -> {
                        activity.dismissLoading()
                        activity.showExitConfirm(if (newState == GenerateState.GENERATE_FAILED) R.string.exit_draw_tip_generate_failed else R.string.exit_draw_tip)
                    }
                    else -> {
                        // For null or any other state, the exit prompt appears only while the view
                        // model reports busy.
                        if (activity.viewModel.busy) {
                            activity.showExitConfirm(null)
                        }
                    }
                }
            }
            1 -> {
                val newSize = value as Int?
                val doodleView = activity.doodleView
                // Throws if the observed size is null.
                doodleView.beadGridCount = newSize!!
                val panelBinding = activity.bindingHolder.binding
                val layouts = arrayOf(panelBinding.layout, panelBinding.layout1, panelBinding.layout2)
                val texts = arrayOf(panelBinding.text1, panelBinding.text2, panelBinding.text3)
                val images = arrayOf(panelBinding.image1, panelBinding.image2, panelBinding.image3)
                // Bead grid sizes, in the order of the three option rows
                val sizes = arrayOf(20, 32, 52)
                // Each row is marked selected when its size equals the new one. For example, 32
                // selects the second row at full alpha, weight 600 and a visible image, while the
                // 20 and 52 rows dim to 0.46 and hide their images. A size not in the list leaves
                // every row unselected.
                sizes.forEachIndexed { index, size ->
                    val selected = newSize == size
                    val desc = activity.getString(R.string.bead_label_size_2, size)
                    layouts[index].isSelected = selected
                    layouts[index].contentDescription = desc
                    layouts[index].alpha = if (selected) 1f else 0.46f
                    texts[index].text = desc
                    texts[index].setFontWeight(if (selected) 600 else 500)
                    images[index].visibility = if (selected) View.VISIBLE else View.INVISIBLE
                }
                activity.updateHintVisibility()
            }
            2 -> {
                val outline = value as OutlineStyle
                // OUTLINE_0 has no resource, so the outline is replaced with a new ARGB_8888
                // bitmap of the old bitmap's width and height, and then the layout is refreshed.
                if (outline == OutlineStyle.OUTLINE_0) {
                    activity.doodleView.let {
                        val w = it.outlineBitmap.width
                        val h = it.outlineBitmap.height
                        it.outlineBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                        it.refreshLayout()
                    }
                } else {
                    activity.doodleView.setOutlineRes(outline.resId)
                }
                activity.updateHintVisibility()
            }
            3 -> {
                val hexColor = value as String?
                val doodleView = activity.doodleView
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and !! throws on null.
                doodleView.setOutlineColor(Color.parseColor(hexColor!!))
                activity.updateHintVisibility()
            }
            4 -> {
                val newStrokeWidth = value as Float?
                val doodleView = activity.doodleView
                doodleView.setStrokeWidth(newStrokeWidth!!)
            }
            5 -> {
                // Kind 5 reports that no color was chosen, and kind 6 passes on the chosen value.
                activity.onColorDialogResult(null)
            }
            6 -> {
                val colorValue = value as Int
                activity.onColorDialogResult(colorValue)
            }
            7 -> {
                val viewModel = activity.viewModel
                // Kinds 7 and 8 only switch drawModeLive, to pen or to eraser.
                activity.drawModeLive.setValue(DrawMode.DRAW_MODE_PEN)
            }
            8 -> {
                val viewModel = activity.viewModel
                activity.drawModeLive.setValue(DrawMode.DRAW_MODE_ERASER)
            }
            9 -> {
                // The picker starts from the last confirmed color in doneData, or from a fixed
                // default, and routes its results through DrawActivityAction kind 3 and this class
                // with kind 17.
                val dialog = ColorPickerDialog(
                    activity,
                    activity.viewModel.doneData.value ?: -16777216,
                    DrawActivityAction(activity, 3),
                    activity.viewModel.cancelled,
                    DrawActivityCallback(activity, 17)
                )
                dialog.show()
                // Kept so that kind 17 can ask whether the picker still shows its initial color.
                activity.colorPickerDialog = dialog
            }
            10 -> {
                // Kinds 10 and 11 pass paintedList and revokedList, respectively, to
                // moveLastStroke.
                activity.doodleView.moveLastStroke(activity.doodleView.paintedList)
            }
            11 -> {
                activity.doodleView.moveLastStroke(activity.doodleView.revokedList)
            }
            12 -> {
                val newStrokeWidth = value as Float
                // Kind 12 logs the width before storing it in progressData.
                Constants.cache.v("strokeWidth: $newStrokeWidth")
                activity.viewModel.progressData.setValue(newStrokeWidth)
            }
            13 -> {
                val options = value as EmmoPublishOptions
                activity.bitmap?.let { bitmap ->
                    if (!activity.dialogShowing && !activity.viewModel.busy) {
                        // A save starts only when a bitmap is present, no dialog is flagged and
                        // the view model is idle. dialogShowing is set before the launch, so a
                        // repeated tap is ignored.
                        activity.dialogShowing = true
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            // SaveDrawingJob runs on the IO dispatcher inside the activity's
                            // lifecycle scope, so cancelling that scope cancels the job.
                            SaveDrawingJob(bitmap, activity, options).run()
                        }
                    }
                }
            }
            14 -> {
                val outline = value as OutlineStyle
                activity.viewModel.resultData.setValue(outline)
            }
            15 -> {
                val message = value as String
                activity.viewModel.errorData.setValue(message)
            }
            16 -> {
                val packs = value as List<EmjPack>
                // The pack list can arrive after the screen has begun closing, and in that case
                // the update is dropped.
                if (activity.isFinishing || activity.isDestroyed) return
                val savedPackUuid = activity.packUuid
                // The saved uuid survives only if a pack with a non-zero type carries it. For
                // example, a uuid that matches only a type 0 pack, or no pack, resets packUuid to
                // null, and null is then passed to setWarehouse.
                val savedPack = packs.firstOrNull {
                    it.type != 0 && it.uuid == savedPackUuid
                }
                activity.packUuid = savedPack?.uuid
                val panelBinding = activity.bindingHolder.binding
                panelBinding.panel.setWarehouse(savedPack?.recordName)
            }
            17 -> {
                val result = value as Int
                val dialog2 = activity.colorPickerDialog
                // cancelled becomes true only when a stored picker still holds its initial color;
                // with no stored picker it is false.
                activity.viewModel.cancelled = dialog2?.isInitialColor ?: false
                activity.viewModel.doneData.setValue(result)
            }
            else -> {
                // Any other kind saves and stays on the screen.
                activity.onSaveTrigger(SaveExitMode.STAY)
            }
        }
    }
}
