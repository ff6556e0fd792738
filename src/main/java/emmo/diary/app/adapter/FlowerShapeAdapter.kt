/*
 * Builds each cell in code as a padded ImageView and binds it from the dialog's live state,
 * reading its tab and selection on every bind rather than keeping a copy. A tap writes the new
 * selection back to the dialog, fires its change callback, then redraws the grid.
 */
package emmo.diary.app.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import app.AppBootstrap
import app.net.result.FlowerShape
import app.util2.CommonUtils
import emmo.diary.app.view.dialog.ShapePickerDialog

/**
 * The shape picker's grid for the dialog's current tab (0 flowers, 1 stems). The selected shape is
 * framed, shapes the user cannot unlock are faded and ignore taps; a tap on another shape updates
 * the dialog's selection and reports it.
 */
class FlowerShapeAdapter(private val dialog: ShapePickerDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each entry must be a FlowerShape, since binding casts it without a check.
     */
    var source: List<Any?> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val size = dialog.dpToPx(72)
        val image = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            val pad = dialog.dpToPx(6)
            setPadding(pad, pad, pad, pad)
        }
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun getItemCount(): Int = source.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shape = source[position] as FlowerShape
        val image = holder.itemView as ImageView
        val selection = dialog.selection
        // Compares ids against the pick for the current tab; with nothing picked, the null id
        // matches no shape that has an id.
        val selected = (if (dialog.selectedTab == 0) selection.flower else selection.stem)?.id == shape.id
        val unlocked = shape.canUnlock(AppBootstrap.isLoggedIn())
        image.load(shape.imageUrl)
        image.isSelected = selected
        image.setBackgroundColor(if (selected) 0x33000000 else 0)
        image.alpha = if (unlocked) 1f else 0.4f
        CommonUtils.setClickAction(image) {
            if (unlocked && !selected) {
                // copy keeps the other tab's pick, so choosing a stem leaves the chosen flower as
                // it was.
                dialog.selection = if (dialog.selectedTab == 0) selection.copy(flower = shape) else selection.copy(stem = shape)
                dialog.onSelectionChange.invoke(dialog.selection)
                // Rebinds every cell so the previous pick loses its frame.
                notifyDataSetChanged()
            }
        }
    }
}
