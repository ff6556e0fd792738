package emmo.diary.app.view.easyphotos.models.album

import android.content.ContentUris
import android.provider.MediaStore
import app.AppBootstrap
import emmo.diary.app.R
import emmo.diary.app.view.easyphotos.models.album.entity.AlbumFolder
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import emmo.diary.app.view.easyphotos.setting.AlbumConfig

/** The device's images grouped into albums, scanned from MediaStore once per process. */
class AlbumBuilder private constructor() {
    val config = AlbumConfig()

    /** Photos of the folder at [index] of [AlbumConfig.folders]. */
    fun getPhotos(index: Int): List<Photo> = (config.folders.getOrNull(index) as? AlbumFolder)?.photos ?: emptyList()

    private fun scan() {
        val context = AppBootstrap.getAppContext()
        val all = AlbumFolder(context.getString(R.string.album_all_photos))
        val byBucket = LinkedHashMap<String, AlbumFolder>()
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                val photo = Photo(uri, cursor.getString(1), cursor.getLong(2), cursor.getString(3))
                all.photos.add(photo)
                val bucket = cursor.getString(4) ?: continue
                byBucket.getOrPut(bucket) { AlbumFolder(bucket) }.photos.add(photo)
            }
        }
        if (all.photos.isNotEmpty()) config.folders.add(all)
        config.folders.addAll(byBucket.values)
    }

    companion object {
        @Volatile
        private var instance: AlbumBuilder? = null

        /** The scanned albums; the scan runs on first use. */
        @JvmStatic
        fun getInstance(): AlbumBuilder = instance ?: synchronized(this) {
            instance ?: AlbumBuilder().also { it.scan(); instance = it }
        }
    }
}
