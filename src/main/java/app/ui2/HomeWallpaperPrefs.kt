package app.ui2

import app.AppBootstrap

/** The home wallpaper settings, in the "home_wallpaper" preferences under the keys saveWallpaper writes. */
object HomeWallpaperPrefs {
    private val prefs get() = AppBootstrap.getApplication().getSharedPreferences("home_wallpaper", 0)

    /** Unknown or missing keys fall back to DEFAULT. */
    fun getHomeWallpaperStyle(): WallpaperStyle {
        val key = prefs.getString("selection", null)
        return WallpaperStyle.ENTRIES.firstOrNull { it.key == key } ?: WallpaperStyle.DEFAULT
    }

    fun setHomeWallpaperStyle(style: WallpaperStyle) {
        prefs.edit().putString("selection", style.key).commit()
    }

    fun isHomeWallpaperButtonGlowEnabled(): Boolean = prefs.getBoolean("button_glow", true)
}
