package app.world

import app.media.MediaItem
import emmo.diary.app.view.easyphotos.setting.AlbumConfig

/** The album picker's current picks, in pick order ([items] is the same list, as handed back). */
object MediaCache {
    @JvmField
    val photos = ArrayList<MediaItem>()

    @JvmField
    val items: ArrayList<MediaItem> = photos

    @JvmStatic
    fun add(item: MediaItem) {
        photos.add(item)
    }

    /** Whether one more pick fits; with [checkCount] it must stay within AlbumConfig.maxCount. */
    @JvmStatic
    fun canAdd(checkCount: Boolean): Boolean = !checkCount || photos.size < AlbumConfig.maxCount
}
