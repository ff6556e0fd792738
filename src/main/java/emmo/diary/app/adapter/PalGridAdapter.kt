/*
 * Builds one grid cell per EMPal in code, a vertical LinearLayout with a square image over a
 * one-line name, and binds it from the list given at construction. onBindViewHolder loads the skin
 * picture with Coil and sets a click action on the cell. onItemClick forwards a pal to the
 * constructor's callback.
 */
package emmo.diary.app.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import app.net.result.EMPal
import app.util2.CommonUtils
import emmo.diary.app.view.dialog.ViewClickAction

/** The pal list dialog's grid: each pal's skin image above its name; a tap hands the pal to [onPalClick]. */
class PalGridAdapter(
    private val pals: List<EMPal>,
    private val onPalClick: (Any?) -> Unit,
) : RecyclerView.Adapter<PalGridAdapter.PalHolder>() {

    class PalHolder(val root: LinearLayout, val image: ImageView, val name: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PalHolder {
        val context = parent.context
        /**
         * 64 dp converted to pixels and truncated: at a density of 2.75 this is 176 px, at 3.0 it
         * is 192 px.
         */
        val size = (64 * context.resources.displayMetrics.density).toInt()
        val image = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(size, size) }
        val name = TextView(context).apply { gravity = Gravity.CENTER; maxLines = 1 }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(image)
            addView(name)
        }
        return PalHolder(root, image, name)
    }

    fun onItemClick(pal: EMPal) = onPalClick(pal)

    override fun getItemCount(): Int = pals.size

    override fun onBindViewHolder(holder: PalHolder, position: Int) {
        val pal = pals[position]
        holder.image.load(pal.skin.imageURL)
        holder.name.text = pal.name
        // Set again on every bind, so a recycled cell acts on the pal bound at its current
        // position rather than an earlier one.
        CommonUtils.setClickAction(holder.root) { ViewClickAction(0, this, pal).invoke(it) }
    }
}
