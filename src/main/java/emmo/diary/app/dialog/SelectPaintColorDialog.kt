/*
 * Builds a bubble-shaped popup, placed above its anchor, that holds a horizontal row of paint
 * colors and a button for more colors. The constructor styles a BubbleLayout, inflates the content
 * view and wires a PaintColorAdapter whose selections pass unchanged to the caller's listener. It
 * then hands the layout and content to BubbleDialog. setWithColor can move the adapter's highlight
 * after the dialog is built.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.PaintColorAdapter
import emmo.diary.app.view.happybubble.BubbleDialog
import emmo.diary.app.view.happybubble.BubbleLayout
import emmo.diary.app.view.happybubble.Util

class SelectPaintColorDialog(
    context: Context,
    selectedPos: Int,
    selectedPosIn: Int,
    listener: OnSelectPaintColorListener
) : BubbleDialog(context) {
    private val mListener: OnSelectPaintColorListener?
    private val mPaintColorAdapter: PaintColorAdapter

    /**
     * Callbacks to the caller. onSelectPaintColor gets the color and both position indices exactly
     * as the adapter reported them.
     */
    interface OnSelectPaintColorListener {
        fun onSelectPaintColor(color: Int, selectedPos: Int, selectedPosIn: Int, fromBoard: Boolean)
        fun onSelectMoreColor()
    }

    init {
        mListener = listener
        setPosition(Position.TOP)
        setTransParentBackground()
        // Corner and arrow sizes are given in dp and converted to pixels, so the bubble looks the
        // same across screen densities.
        val layout = BubbleLayout(context)
        layout.setBubbleRadius(Util.dpToPx(context, 12.0f))
        layout.setLookWidth(Util.dpToPx(context, 16.0f))
        layout.setArrowDownLeftRadius(Util.dpToPx(context, 8.0f))
        layout.setArrowDownRightRadius(Util.dpToPx(context, 8.0f))
        layout.setArrowTopLeftRadius(Util.dpToPx(context, 5.0f))
        layout.setArrowTopRightRadius(Util.dpToPx(context, 5.0f))
        // The bubble fill follows the current theme color, darkened slightly.
        layout.setBubbleColor(F.mThemeType.darken(0.01f))
        setBubbleLayout(layout)
        val view =
            LayoutInflater.from(context).inflate(R.layout.select_paint_color_dialog, null)

        // The two incoming indices become the adapter's initial selection.
        mPaintColorAdapter = PaintColorAdapter(context, selectedPos, selectedPosIn)
        mPaintColorAdapter!!.setOnPaintColorSelectListener(object :
            PaintColorAdapter.OnPaintColorSelectListener {
            override fun onPaintColorSelect(
                color: Int,
                selectedPos: Int,
                selectedPosIn: Int,
                fromBoard: Boolean
            ) {
                if (mListener != null) {
                    mListener!!.onSelectPaintColor(color, selectedPos, selectedPosIn, fromBoard)
                }
            }

        })
        val rvColor = view.findViewById<RecyclerView>(R.id.select_paint_color_rv_color)
        val layoutManager = LinearLayoutManager(context)
        // A horizontal orientation lays the colors out as a single row that scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        rvColor.setLayoutManager(layoutManager)
        rvColor.setAdapter(mPaintColorAdapter)
        val btnMoreColor =
            view.findViewById<ImageView>(R.id.select_paint_color_btn_more_color)
        btnMoreColor.setOnClickListener(View.OnClickListener {
            if (mListener != null) {
                mListener!!.onSelectMoreColor()
            }
        })
        setOffsetY(8)
        setBubbleContentView(view)
    }

    /**
     * Changes which color the adapter highlights. How the color is matched to an item is decided
     * by PaintColorAdapter.updateSelectedColor.
     */
    fun setWithColor(withColor: Int) {
        mPaintColorAdapter.updateSelectedColor(withColor)
    }
}
