/*
 * Splits a list of color ints into pages of twelve cells for a RecyclerView, with one add button
 * in the slot right after the last color. getItemCount works out the page count from the list
 * size, and onCreateViewHolder inflates one grid per page. onBindViewHolder fills each page in
 * order: colored ovals wired to the color callback and the owner's long press, then the dashed add
 * cell wired to the add callback, then invisible leftovers. Mode is fixed at 0 by the shown
 * constructor and decides how the Any-typed items and callbacks are cast back.
 */
package app.colorpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diary.ui.CallbackHandler
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.view.colorpicker.ColorPresetPagerView
import android.view.Gravity

class ColorPaletteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val owner: FrameLayout
    /**
     * In mode 0 this is the ArrayList of color ints, secondary is the color click callback and
     * tertiary the add click callback; all are stored as Any and cast back where used.
     */
    val items: Any
    val secondary: Any
    val tertiary: Any
    val mode: Int

    constructor(view: ColorPresetPagerView, colors: ArrayList<Int>, onColorClick: Function1<Int, Unit>, onAddClick: Function0<Unit>) {
        mode = 0
        owner = view
        items = colors
        secondary = onColorClick
        tertiary = onAddClick
    }

    override fun getItemCount(): Int {
        when (mode) {
            // Counts the pages needed for size colors plus one add slot, rounded up. For example,
            // 11 colors give 23 / 12 = 1 page, 12 colors give 24 / 12 = 2 pages (the second
            // holding only the add button), and an empty list gives 1 page with just the add
            // button.
            0 -> return ((items as ArrayList<*>).size + 12) / 12
            else -> return (items as Array<String>).size
        }
    }

    override fun getItemId(i: Int): Long {
        when (mode) {
            // Only mode 1 reports the position as a stable id; mode 0 falls back to the default.
            1 -> return i.toLong()
            else -> return super.getItemId(i)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (mode) {
            0 -> {
                val cellHolder = holder as ColorCellHolder
                // Each page holds 12 cells; the slot right after the last color is the add button.
                val startIdx = i * 12
                val from = startIdx
                // Capping at size + 1 puts the add slot only on the last page. With 14 colors,
                // page 1 covers indices 12 to 14: 12 and 13 are colors, and 14 equals size, so it
                // turns on the add button.
                val to = minOf(startIdx + 12, (items as ArrayList<*>).size + 1)
                val filledColors = ArrayList<Any?>()
                var showAddButton = false
                for (idx in from until to) {
                    if (idx < items.size) {
                        filledColors.add(items[idx])
                    } else if (idx == items.size) {
                        showAddButton = true
                    }
                }
                filledColors.size
                var gridIdx = 0
                val cells = cellHolder.cells
                val owner = cellHolder.adapter.owner as ColorPresetPagerView

                // Cells are recycled across pages, so each branch resets what the other branches
                // set: visibility, click, long press, background and child views.
                for (o in cells) {
                    val v = gridIdx++
                    val cell = o as View
                    if (v < filledColors.size) {
                        val cellColor = (filledColors[v] as Number).toInt()
                        cell.visibility = View.VISIBLE
                        // The click forwards this cell's color to the color callback, and the long
                        // press is built with the owner view and the same color.
                        CommonUtils.setClickAction(cell, CallbackDispatcher(cell, secondary as Function1<Int, Unit>, cellColor, 0))
                        cell.setOnLongClickListener(LazyInitializer(owner, cell, cellColor))
                        val bg = GradientDrawable()
                        bg.setColor(cellColor)
                        bg.setShape(GradientDrawable.OVAL)
                        cell.setBackground(bg)
                        // Removes a "+" label left over from when this recycled cell showed the
                        // add button.
                        if (cell is ViewGroup) cell.removeAllViews()
                    } else if (v == filledColors.size && showAddButton) {
                        cell.visibility = View.VISIBLE
                        CommonUtils.setClickAction(cell) { CallbackHandler(7, cell, tertiary as Function0<*>)(it) }
                        // Clears a long press left from an earlier color binding, so the add cell
                        // has none.
                        cell.setOnLongClickListener(null)
                        val bg = GradientDrawable()
                        bg.setColor(Color.parseColor("#F5F5F5"))
                        bg.setShape(GradientDrawable.OVAL)
                        val density = cell.resources.displayMetrics.density
                        // Draws a dashed ring 2dp wide, with 8dp dashes and 4dp gaps, all scaled
                        // by screen density.
                        bg.setStroke(
                            (2.0f * density).toInt(),
                            Color.parseColor("#DDDDDD"),
                            8.0f * density,
                            4.0f * density
                        )
                        cell.setBackground(bg)
                        if (cell is ViewGroup) {
                            val container = cell
                            // The label is added only once, so rebinding the same cell as the add
                            // button doesn't stack extra "+" views.
                            if (container.childCount == 0) {
                                val label = TextView(container.context)
                                label.setText("+")
                                label.setTextSize(24.0f)
                                label.setTextColor(Color.parseColor("#888888"))
                                label.setGravity(Gravity.CENTER)
                                label.setTypeface(null as android.graphics.Typeface?, android.graphics.Typeface.BOLD)
                                container.addView(
                                    label,
                                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                                )
                            }
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps each empty slot's space in the layout.
                        cell.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        when (mode) {
            else -> {
                val view = LayoutInflater.from(group.context)
                    .inflate(R.layout.item_color_grid_row, group, false)
                // Every view type inflates the same grid row, one per page; the holder gets this
                // adapter so binding can reach owner.
                return ColorCellHolder(this, view)
            }
        }
    }
}
