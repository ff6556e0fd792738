/*
 * Runs ObserveStateBlock for this host each time its view lifecycle reaches STARTED, and cancels
 * it when the lifecycle drops below.
 */
package diary.fontsettings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun WallpaperEditorHost.observeState() {
    this.viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.STARTED,
        ObserveStateBlock(this, null),
    )
}
