package emmo.diary.app.view.easyphotos.ui.adapter

/** What the puzzle picker's lists report: an album chosen, or a photo tapped in the grid (mode 0) or the selected strip (mode 1). */
interface PhotoSelectCallback {
    fun onAlbumSelected(position: Int)

    fun onPhotoClick(mode: Int, position: Int) {}
}
