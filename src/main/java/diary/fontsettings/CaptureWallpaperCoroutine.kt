/*
 * Passes every value from EventChannelHolder.sender to a WallpaperEditorCollector built for this
 * host with argument 1.
 */
package diary.fontsettings

import app.diary.media.EventChannelHolder

internal suspend fun WallpaperEditorHost.captureWallpaper() {
    EventChannelHolder.sender.collect(WallpaperEditorCollector(this, 1))
}
