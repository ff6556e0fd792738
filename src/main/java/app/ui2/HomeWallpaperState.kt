/*
 * Snapshot of the wallpaper settings; hasGlowablePhoto requires the PHOTO style, a decoded bitmap
 * and glow enabled.
 */
package app.ui2

import android.graphics.Bitmap

data class HomeWallpaperState(
    val selection: WallpaperStyle = WallpaperStyle.DEFAULT,
    val photo: Bitmap? = null,
    val buttonGlow: Boolean = true
) {
    val hasGlowablePhoto: Boolean
        get() = selection == WallpaperStyle.PHOTO && photo != null && buttonGlow
}
