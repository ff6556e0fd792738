/*
 * Builds one page per section. Each page is a FrameLayout holding a three-column nested grid and a
 * hidden empty-state panel with a pick button. At bind time it attaches the ThumbnailAdapter that
 * pickerAdapters maps to the section's CategoryType. The grid is shown when that adapter has
 * items; otherwise the panel is shown, with its height set by expanded. bottomPadding and expanded
 * are read only when a holder is created or bound, so changing them needs a rebind to take effect.
 * Recycling detaches the nested adapter, and the next bind sets it again.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.sync2.CallbackAdapter
import decoration.GridSpacingDecoration
import emmo.diary.app.R
import java.util.LinkedHashMap
import app.net.result.CategoryType
import app.diary.ui.ClickHandler

class PickerSectionAdapter(
    val items: List<Pair<Any?, Any?>>,
    val pickerAdapters: LinkedHashMap<CategoryType, ThumbnailAdapter>,
    val listener: CallbackAdapter
) : Adapter<ViewHolder>() {


    var expanded = false
    var bottomPadding = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder{
        val context: Context = parent.context

        val wrapper = FrameLayout(context)
        wrapper.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val recycler = RecyclerView(context)
        recycler.id = View.generateViewId()
        recycler.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        recycler.layoutManager = GridLayoutManager(context, 3)
        // Creation pads only the bottom; onBindViewHolder reapplies bottomPadding and adds 8dp on
        // the left and right.
        recycler.setPadding(0, 0, 0, bottomPadding)
        val spacingPx = dpToPx(8)
        recycler.addItemDecoration(GridSpacingDecoration(3, spacingPx))
        // With clipToPadding off, cells scroll into the bottom padding instead of being clipped at
        // its edge.
        recycler.clipToPadding = false
        recycler.itemAnimator = null
        recycler.overScrollMode = View.OVER_SCROLL_NEVER
        recycler.isNestedScrollingEnabled = true

        val emptyContainer = FrameLayout(context)
        emptyContainer.visibility = View.GONE
        emptyContainer.tag = "empty_container"
        emptyContainer.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dpToPx(220)
        )
            val emptyView = LinearLayout(context)
            emptyView.orientation = LinearLayout.VERTICAL
            emptyView.gravity = Gravity.CENTER
            emptyView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val icon = ImageView(context)
            icon.setImageResource(R.drawable.picker_section_icon)
            val sizePx = dpToPx(60)
            val imgParams = LinearLayout.LayoutParams(sizePx, sizePx)
            icon.layoutParams = imgParams
            emptyView.addView(icon)

            val spacer = View(context)
            spacer.layoutParams = LinearLayout.LayoutParams(1, dpToPx(4))
            emptyView.addView(spacer)

            val pickButton = TextView(context)
            pickButton.text = context.getString(R.string.image_tag_choice)
            pickButton.textSize = 16f
            pickButton.setTextColor(Color.WHITE)
            pickButton.setTypeface(pickButton.typeface, Typeface.BOLD)
            pickButton.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5))

            val shape = GradientDrawable()
            shape.setColor(0xFF393939.toInt())
            // The corner radius keeps the fractional pixels that dpToPx would truncate away.
            shape.cornerRadius = (20 * Resources.getSystem().displayMetrics.density).toFloat()
            pickButton.background = shape

            pickButton.setOnClickListener(ClickHandler(this, 21))

            val pickParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            pickButton.layoutParams = pickParams
            emptyView.addView(pickButton)

            emptyContainer.addView(emptyView)

        // The grid must be child 0 and the empty panel child 1, because onBindViewHolder and
        // onViewRecycled fetch them by index.
        wrapper.addView(recycler)
        wrapper.addView(emptyContainer)

        return ViewOnlyHolder(wrapper)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView as FrameLayout
        val recycler = itemView.getChildAt(0) as RecyclerView
        val emptyContainer = itemView.getChildAt(1) as FrameLayout
        val item = items[position]

        // Only the second element of each pair is read, and it must be a CategoryType or this cast
        // throws. A type with no entry in pickerAdapters gives a null adapter, so the empty panel
        // is shown.
        val type = item.second as CategoryType
        val adapter = pickerAdapters[type]

        // Recycler setup
        recycler.setAdapter(adapter)

        // Apply paddings
        recycler.setPadding(dpToPx(8), 0, dpToPx(8), bottomPadding)

        val containerParams = emptyContainer.layoutParams
        // When expanded, the panel fills the page; otherwise it is fixed at 220dp, for example
        // 605px at density 2.75.
        containerParams.height = if (expanded) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            dpToPx(220)
        }
        emptyContainer.layoutParams = containerParams

        // An adapter with 0 items, or no adapter at all, hides the grid and shows the panel; an
        // adapter with 5 items shows the grid.
        val showEmpty = (adapter == null) || (adapter.getItemCount() == 0)
        emptyContainer.visibility = if (showEmpty) View.VISIBLE else View.GONE
        recycler.visibility = if (showEmpty) View.GONE else View.VISIBLE
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        val itemView = holder.itemView as FrameLayout
        // Clearing the nested adapter releases the ThumbnailAdapter from this recycled page until
        // the next bind sets it again.
        val recycler = itemView.getChildAt(0) as RecyclerView
        // Unbind adapter
        recycler.setAdapter(null)
    }

    companion object {
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
