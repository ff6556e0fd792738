/*
 * RecyclerView adapter that lists report types and highlights at most one as selected.
 */
package emmo.diary.app.view.dialog

import android.view.View
import android.widget.ImageView
import app.binding.SimpleCardBinding
import app.net.result.ReportType
import emmo.diary.app.R
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

class SelectionAdapter : BaseBindingAdapter<ReportType, SimpleCardBinding>() {
    /**
     * Setting this does not redraw rows by itself. Rows reflect it only when they are next bound.
     */
    var selected: ReportType? = null

    override fun onBindViewHolder(holder: BindingHolder<SimpleCardBinding>, position: Int, item: ReportType?) {
        if (item != null) {
            val binding: SimpleCardBinding = holder.binding
            binding.textView.setText(item.dictLabel)
            // Uses ReportType equality, so an equal but different instance still counts as
            // selected.
            val isSelected: Boolean = selected == item
            val imageView: ImageView = binding.imageView
            val view: View = binding.container
            if (isSelected) {
                view.setBackgroundResource(R.drawable.shape_purple_8)
                imageView.setVisibility(View.VISIBLE)
            } else {
                // Explicit reset, because a recycled holder may still carry the highlight from an
                // earlier item.
                view.setBackground(null)
                imageView.setVisibility(View.GONE)
            }
        }
    }

}
