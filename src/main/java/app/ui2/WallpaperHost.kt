package app.ui2

/** The screen that shows the home wallpaper; the wallpaper settings reach it through [HostRegistry]. */
interface WallpaperHost
