package app.ui2

import java.lang.ref.WeakReference

/** Holds the live [WallpaperHost] weakly, so a closed screen is not kept alive. */
object HostRegistry {
    var instance: WeakReference<WallpaperHost> = WeakReference(null)
}
