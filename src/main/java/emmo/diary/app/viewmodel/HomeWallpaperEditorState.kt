package emmo.diary.app.viewmodel

import app.ui2.HomeWallpaperState

/**
 * What the wallpaper editor shows: the draft [wallpaper], whether no load or save is running, and
 * whether the draft differs from the wallpaper in use.
 */
data class HomeWallpaperEditorState(
    val wallpaper: HomeWallpaperState?,
    val ready: Boolean,
    val changed: Boolean,
)
