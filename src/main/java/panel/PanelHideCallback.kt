package panel

import app.binding.HomeWallpaperBinding
import emmo.diary.app.activity.MainActivity

/** When the home emoji panel hides, the guide (kept back while it shows) may come. */
class PanelHideCallback(private val kind: Int, private val binding: HomeWallpaperBinding, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        binding.root.post { activity.maybeShowGuideDialog() }
    }
}
