/*
 * Shows two fixed rows that have no data. Each position is its own view type, and binding does
 * nothing because the inflated layouts are static.
 */
package emmo.diary.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextRowBinding4
import app.binding.TextImageRowBinding2

class RowTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int) = position

    override fun getItemCount() = 2

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 0 inflates the text-image row; any other type, here only 1, inflates the image-text
        // row.
        return if (type == 0) {
            ViewOnlyHolder(TextImageRowBinding2.inflate(inflater, parent, false).root)
        } else {
            ViewOnlyHolder(ImageTextRowBinding4.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) = Unit
}
