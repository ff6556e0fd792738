package app.sync2

import app.ui2.HomeWallpaperState

/**
 * What the wallpaper editor shows: the draft [wallpaper], whether the original is on show, and
 * whether the draft differs from the wallpaper in use ([changed]).
 */
data class WallpaperEditorState(
    val wallpaper: HomeWallpaperState,
    val showOriginal: Boolean,
    val changed: Boolean,
)
