/*
 * Supplies a grid with one scaled image cell per Emj entry, and recycles cells through an
 * ImageViewWrapper kept in each view's tag. Built-in entries become a drawable resource through
 * EmjUtil and the adapter's style. Other entries get a local path or remote URL from ImageUtils
 * and are loaded with Coil. Null entries and entries that resolve to nothing get a cleared image.
 */
package emmo.diary.app.adapter

import emmo.diary.app.util.EmjUtil
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import coil.load
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import java.io.File
import app.util5.ImageUtils

/**
 * Grid adapter for emoji. style is passed to EmjUtil.getEmjImgInArray for built-in entries.
 */
class EmojiMenuAdapter(
    private val context: Context,
    private val style: Int
) : BaseAdapter() {

    /**
     * Replaced as a whole; it may hold nulls, and those show as blank cells.
     */
    var items: List<Emj?> = emptyList()

    override fun getCount(): Int = if (items.isEmpty()) 0 else items.size

    override fun getItem(position: Int): Any? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // A recycled view carries its wrapper in tag, so findViewById runs only when a cell is
        // first inflated.
        val wrapper: ImageViewWrapper
        val holder: View
        if (convertView == null) {
            holder = View.inflate(parent.context, R.layout.list_item_scaled_image, null)
            val imageView = holder.findViewById<ImageView>(R.id.image_view)
            wrapper = ImageViewWrapper(imageView)
            holder.tag = wrapper
        } else {
            holder = convertView
            wrapper = holder.tag as ImageViewWrapper
        }

        val emj = items[position]

        // A null entry clears the view's image before it is returned.
        if (emj != null) {
            // Type 0 keeps a numeric index in its path instead of an image location
            if (emj.type == 0) {
                val resName = emj.path
                // A missing or non-numeric path falls back to index 0: "12" gives 12, while "abc"
                // or null gives 0.
                val resId = if (resName != null) resName.toIntOrNull() ?: 0 else 0
                wrapper.imageView.setImageResource(
                    EmjUtil.getEmjImgInArray(context, resId, style)
                )
                return holder
            } else {
                val localPath = emj.path ?: ""
                val remoteUrl = emj.remoteUrl ?: ""
                val resolvedPath = ImageUtils.resolveImagePath(localPath, remoteUrl)
                // If no path resolves, the view's image is cleared before it is returned.
                if (resolvedPath.isNotEmpty()) {
                    val imageView = wrapper.imageView
                    if (resolvedPath.startsWith("http://", false) ||
                        resolvedPath.startsWith("https://", false)
                    ) {
                        imageView.load(resolvedPath)
                    } else {
                        val file = File(resolvedPath)
                        imageView.load(file)
                    }
                    return holder
                }
            }
        }
        // Loading a null File and then clearing the drawable means a recycled cell does not keep
        // the previous entry's image.
        wrapper.imageView.load(null as File?)
        wrapper.imageView.setImageDrawable(null)
        return holder
    }
}
