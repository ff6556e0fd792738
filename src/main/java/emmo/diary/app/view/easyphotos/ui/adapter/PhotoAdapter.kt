package emmo.diary.app.view.easyphotos.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import emmo.diary.app.databinding.ItemPuzzleSelectorEasyPhotosBinding
import emmo.diary.app.databinding.ItemPuzzleSelectorPreviewEasyPhotosBinding
import emmo.diary.app.view.easyphotos.models.album.entity.Photo

/** Photo thumbnails of the puzzle picker: the grid ([mode] 0) or the strip of selected photos with a delete mark (mode 1). */
class PhotoAdapter(private val mode: Int) : RecyclerView.Adapter<PhotoAdapter.Holder>() {
    var items: List<Any> = emptyList()
    var callback: PhotoSelectCallback? = null
    var inflater: LayoutInflater? = null

    class Holder(root: View, val photo: ImageView, val delete: View?) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = inflater ?: LayoutInflater.from(parent.context)
        return if (mode == 0) {
            ItemPuzzleSelectorEasyPhotosBinding.inflate(inflater, parent, false).let { Holder(it.root, it.ivPhoto, null) }
        } else {
            ItemPuzzleSelectorPreviewEasyPhotosBinding.inflate(inflater, parent, false).let { Holder(it.root, it.ivPhoto, it.ivDelete) }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val photo = items[position] as Photo
        Glide.with(holder.photo).load(photo.uri).centerCrop().into(holder.photo)
        // In the strip only the delete mark reacts; in the grid the whole tile does.
        (holder.delete ?: holder.itemView).setOnClickListener {
            callback?.onPhotoClick(mode, holder.bindingAdapterPosition)
        }
    }
}
