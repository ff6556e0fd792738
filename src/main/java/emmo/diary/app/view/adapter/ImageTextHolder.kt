package emmo.diary.app.view.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextItemBinding2

/** Holder of an audio row (cover, name and badge) in [DelegateAdapter]. */
class ImageTextHolder(val binding: ImageTextItemBinding2) : RecyclerView.ViewHolder(binding.root)
