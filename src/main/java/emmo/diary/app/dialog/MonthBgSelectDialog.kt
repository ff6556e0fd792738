/*
 * Bubble below an anchor holding a three-column grid of month backgrounds from MonthBgAdapter. A
 * pick in the adapter reaches an inner listener, which forwards the position to the listener given
 * to the constructor and dismisses the bubble, so one interface serves both the adapter and the
 * caller.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.R
import emmo.diary.app.adapter.MonthBgAdapter
import emmo.diary.app.constants.ThemeType
import emmo.diary.app.view.happybubble.BubbleDialog
import emmo.diary.app.view.happybubble.BubbleLayout
import emmo.diary.app.view.happybubble.Util

class MonthBgSelectDialog(context: Context?, listener: OnMonthBgSelectListener) : BubbleDialog(context) {
    private var mListener: OnMonthBgSelectListener = listener

    init {
        setPosition(BubbleDialog.Position.BOTTOM)
        setTransParentBackground()

        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.run {
            setBubbleRadius(Util.dpToPx(context, 12f))
            setLookWidth(Util.dpToPx(context, 16f))
            setArrowDownLeftRadius(Util.dpToPx(context, 8f))
            setArrowDownRightRadius(Util.dpToPx(context, 8f))
            setArrowTopLeftRadius(Util.dpToPx(context, 5f))
            setArrowTopRightRadius(Util.dpToPx(context, 5f))
            // The colour comes from the first ThemeType entry, not F.mThemeType, so this bubble
            // looks the same under every theme.
            bubbleColor = ThemeType.values()[0].lighten(0.1f)
        }
        setBubbleLayout(bubbleLayout)

        val content: View = LayoutInflater.from(context).inflate(R.layout.month_bg_select_dialog, null).apply {
            val rvBg = findViewById<RecyclerView>(R.id.month_bg_select_rv_bg).apply {
                layoutManager = GridLayoutManager(context, 3)
            }
            // context!! throws NullPointerException when the dialog is built with a null context.
            val adapter = MonthBgAdapter(context!!).apply {
                setOnMonthBgSelectListener(object : OnMonthBgSelectListener {
                    override fun onMonthBgSelect(position: Int) {
                        mListener.onMonthBgSelect(position)
                        dismiss()
                    }
                })
            }
            rvBg.adapter = adapter
        }
        setOffsetY(-8)
        setBubbleContentView(content)
    }

    /**
     * A single callback used twice: by the adapter for raw taps and by the caller for the final
     * choice.
     */
    interface OnMonthBgSelectListener {
        fun onMonthBgSelect(position: Int)
    }
}
