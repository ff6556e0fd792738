package app.world.flower

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import app.net.result.FlowerDetailResult
import app.reflect.ActivityNavigator
import app.util.ArrayUtils
import emmo.diary.app.activity.world.WorldFlowerDetailActivity
import emmo.diary.app.activity.world.WorldFlowerEditActivity
import emmo.diary.app.activity.world.WorldFlowerShareActivity
import emmo.diary.app.activity.world.WorldUserActivity
import java.io.File

/**
 * Observers and clicks of the flower detail screen. Observers: 0 loading, 1 detail, 2 error,
 * 10 waterers, 11 sending, 12-14 states that change the action button. Clicks: 3 back, 4 share the
 * flower, 5 the owner's page, 6 retry, 7 waterer list, 8 the action (edit own flower, water another's).
 */
class WorldFlowerDetailHandler(private val activity: WorldFlowerDetailActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = activity.bindingHolder.binding
        when (kind) {
            0 -> binding.loadingView.visibility = if (value == true) View.VISIBLE else View.GONE
            1 -> {
                (value as? FlowerDetailResult)?.let { binding.titleText.text = it.content }
                activity.updateActionButtons()
                activity.bindFlowerList()
            }
            2 -> (value as String?)?.takeIf { it.isNotBlank() }?.let { ArrayUtils.showToast(activity, it) }
            3 -> activity.finish()
            4 -> shareFlower()
            5 -> ActivityNavigator.start(activity, WorldUserActivity::class.java, android.os.Bundle().apply {
                putString("user_id", activity.getToUserId())
            })
            6 -> activity.viewModel.loadChat(activity.getToUserId(), true)
            7 -> activity.showShareDialog()
            8 -> if (activity.isCurrentUser()) {
                // The editor starts from the flower as it is now.
                val intent = Intent(activity, WorldFlowerEditActivity::class.java)
                activity.viewModel.loadingState4.value?.let { intent.putExtra("editingFlower", it.toDisplayModel()) }
                activity.resultLauncher.launch(intent)
            } else {
                activity.getDialog().show()
            }
            10 -> activity.bindFlowerList()
            11 -> {
                activity.getDialog().setSubmitting(value == true)
                activity.updateActionButtons()
            }
            else -> activity.updateActionButtons()
        }
    }

    /** Renders the flower to a PNG in the cache and opens the share screen with it. */
    private fun shareFlower() {
        val frame = activity.bindingHolder.binding.flowerFrame
        if (frame.width == 0 || frame.height == 0) return
        val file = File(activity.cacheDir, "flower_share.png")
        file.outputStream().use { frame.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.startActivity(
            Intent(activity, WorldFlowerShareActivity::class.java).putExtra(WorldFlowerShareFactory.EXTRA_FILE_PATH, file.absolutePath)
        )
    }
}
