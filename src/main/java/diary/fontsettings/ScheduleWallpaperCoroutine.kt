/*
 * Passes every BackgroundStyles.changes value to a WallpaperEditorCollector built for this host
 * with argument 0.
 */
package diary.fontsettings

import app.ui2.BackgroundStyles

internal suspend fun WallpaperEditorHost.scheduleWallpaper() {
    BackgroundStyles.changes.collect(WallpaperEditorCollector(this, 0))
}
