package emmo.diary.app.view.easyphotos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import emmo.diary.app.databinding.ItemDialogAlbumItemsEasyPhotosBinding
import emmo.diary.app.view.easyphotos.models.album.entity.AlbumFolder

/** The album list: cover, name and count of each folder; a tap reports the folder's position. */
class AlbumAdapter(
    context: Context,
    private val folders: List<Any>,
    private val callback: PhotoSelectCallback,
) : RecyclerView.Adapter<AlbumAdapter.Holder>() {
    private val inflater = LayoutInflater.from(context)

    class Holder(val item: ItemDialogAlbumItemsEasyPhotosBinding) : RecyclerView.ViewHolder(item.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemDialogAlbumItemsEasyPhotosBinding.inflate(inflater, parent, false))

    override fun getItemCount() = folders.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val folder = folders[position] as AlbumFolder
        holder.item.tvAlbumName.text = folder.name
        holder.item.tvAlbumPhotosCount.text = folder.photos.size.toString()
        holder.item.ivSelected.visibility = View.GONE
        folder.photos.firstOrNull()?.let { Glide.with(holder.item.ivAlbumCover).load(it.uri).centerCrop().into(holder.item.ivAlbumCover) }
        holder.itemView.setOnClickListener { callback.onAlbumSelected(holder.bindingAdapterPosition) }
    }
}
