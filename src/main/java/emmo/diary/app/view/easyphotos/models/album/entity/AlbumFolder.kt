package emmo.diary.app.view.easyphotos.models.album.entity

/** One album of the picker: its [name] and its photos, newest first. */
class AlbumFolder(val name: String, val photos: MutableList<Photo> = ArrayList())
