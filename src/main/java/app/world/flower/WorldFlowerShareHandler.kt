package app.world.flower

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.diary.media.ShareUtils
import emmo.diary.app.activity.world.WorldFlowerShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Buttons under the flower card: kind 0 saves the image to the album, kind 1 shares it. */
class WorldFlowerShareHandler(private val activity: WorldFlowerShareActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val file = activity.shareFileLazy.value ?: return
        if (kind == 0) activity.lifecycleScope.launch(Dispatchers.IO) { activity.saveFlowerImage(file) }
        else ShareUtils.shareFile(activity, file, "image/png")
    }
}
