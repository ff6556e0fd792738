package app.draw

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** A list cell that is a single image. */
class ManageImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
