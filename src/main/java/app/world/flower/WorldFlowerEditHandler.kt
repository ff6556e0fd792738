/*
 * Handles one flower-editor event per instance, with the branch chosen by kind. Clicks open the
 * mood panel or the style picker, save, or go back. Observers copy the view model's mood, style,
 * saving flag and saved flower into the views. A picked mood is written to viewModel.savedState,
 * and the mood and style observers then redraw flowerView through load, which fetches images with
 * the activity's Coil loader. Every kind not matched earlier, 9 and 6 included, treats value as a
 * picked Emj.
 */
package app.world.flower

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import app.net.result.FlowerStyleSelection
import app.net.result.PlantedFlower
import coil.imageLoader
import coil.request.ImageRequest
import emmo.diary.app.activity.world.WorldFlowerEditActivity
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.dialog.ShapePickerDialog

/**
 * Flower editor callbacks. Clicks: 0 pick the mood, 1 pick the style, 7 save, 8 back, 9 a mood was
 * picked. Observers: 2 mood, 3 style, 4 saving, 5 the saved flower (handed back to the caller).
 */
class WorldFlowerEditHandler(private val activity: WorldFlowerEditActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = activity.bindingHolder.get()
        val viewModel = activity.viewModel
        when (kind) {
            0 -> {
                activity.isSelectingMood = true
                binding.emojiPanel.show()
            }
            // The lazy value is cast to ShapePickerDialog, so any other type there throws.
            1 -> (activity.onHideLazy.value as ShapePickerDialog).show()
            2 -> {
                val mood = value as Emj?
                binding.subtitleText.isSelected = mood != null
                // A non-blank remote URL wins over the local path; with neither, load passes null
                // and flowerView's mood is cleared.
                load(mood?.remoteUrl?.takeIf { it.isNotBlank() } ?: mood?.path) { binding.flowerView.setMood(it) }
            }
            3 -> {
                val style = value as FlowerStyleSelection? ?: return
                binding.titleText.isSelected = style.flower != null
                // A color string that fails to parse gives null, and the flower stays untinted
                // instead of throwing.
                val tint = style.color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                load(style.flower?.imageUrl) { d ->
                    tint?.let { d?.mutate()?.setColorFilter(it, PorterDuff.Mode.SRC_IN) }
                    binding.flowerView.setFlower(d)
                }
                load(style.stem?.imageUrl) { binding.flowerView.setStem(it) }
            }
            4 -> {
                val saving = value == true
                activity.isSaving = saving
                // The back callback is enabled only while saving and disabled again once saving
                // ends.
                activity.backPressedCallback.isEnabled = saving
                binding.sendButton.isEnabled = !saving
                binding.loadingView.visibility = if (saving) View.VISIBLE else View.GONE
            }
            5 -> (value as PlantedFlower?)?.let {
                // The saved flower goes back under the same "editingFlower" key the detail screen
                // uses to pass the flower in.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("editingFlower", it))
                activity.finish()
            }
            // Nothing is saved unless validateInput passes; the mood, style and text are read at
            // the moment of the tap.
            7 -> if (activity.validateInput()) {
                viewModel.saveEntry(viewModel.selectedMood.value, viewModel.selectedStyle.value, binding.editText.text.toString())
            }
            8 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> (value as? Emj)?.let {
                viewModel.savedState["selectedMood"] = it
                binding.emojiPanel.hide()
            }
        }
    }

    /**
     * Gives null at once for a null or blank URL. Otherwise it enqueues a request whose success
     * passes the drawable and whose error passes null, so a failed load clears the target.
     */
    private fun load(url: String?, into: (Drawable?) -> Unit) {
        if (url.isNullOrBlank()) {
            into(null)
            return
        }
        activity.imageLoader.enqueue(
            ImageRequest.Builder(activity).data(url).target(onSuccess = { into(it) }, onError = { into(null) }).build()
        )
    }
}
