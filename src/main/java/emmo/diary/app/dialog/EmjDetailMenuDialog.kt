/*
 * Bottom-anchored bubble menu for one enlarged emoji, offering share, report and delete. The
 * isMine flag decides which one of report and delete is visible, and each press forwards to the
 * listener and then dismisses the bubble. All wiring happens in the constructor, and the dialog
 * keeps no fields of its own.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.view.happybubble.BubbleDialog
import emmo.diary.app.view.happybubble.BubbleLayout
import emmo.diary.app.view.happybubble.Util

/**
 * 单个表情查看大图的底部分享、举报和删除
 */
class EmjDetailMenuDialog(context: Context?, isMine: Boolean, listener: OnEmjDetailMenuListener) : BubbleDialog(context) {
    init {
        setPosition(BubbleDialog.Position.BOTTOM)
        setTransParentBackground()

        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.run {
            setBubbleRadius(Util.dpToPx(context, 8f))
            setLookWidth(Util.dpToPx(context, 8f))
            setArrowDownLeftRadius(Util.dpToPx(context, 8f))
            setArrowDownRightRadius(Util.dpToPx(context, 8f))
            setArrowTopLeftRadius(Util.dpToPx(context, 5f))
            setArrowTopRightRadius(Util.dpToPx(context, 5f))
            bubbleColor = F.mThemeType.lighten(0.1f)
        }
        setBubbleLayout(bubbleLayout)

        val content: View = LayoutInflater.from(context).inflate(R.layout.emj_detail_menu, null).apply {
            // Share is shown whatever isMine is.
            findViewById<TextView>(R.id.emj_detail_menu_btn_share).setOnClickListener {
                listener.onEmjShare()
                dismiss()
            }
            // Report appears only when isMine is false; the safe call skips this whole block if
            // the layout has no such view.
            findViewById<TextView?>(R.id.emj_detail_menu_btn_report)?.apply {
                visibility = if (isMine) View.GONE else View.VISIBLE
                setOnClickListener {
                    listener.onEmjReport()
                    dismiss()
                }
            }
            // Delete mirrors report: it is visible only when isMine is true, so exactly one of the
            // two shows.
            findViewById<TextView?>(R.id.emj_detail_menu_btn_delete)?.apply {
                visibility = if (isMine) View.VISIBLE else View.GONE
                setOnClickListener {
                    listener.onEmjDelete()
                    dismiss()
                }
            }
        }
        setOffsetY(-18)
        setBubbleContentView(content)
    }

    /**
     * Implemented by the caller; each method is called once per press, just before the bubble
     * closes.
     */
    interface OnEmjDetailMenuListener {
        fun onEmjShare()
        fun onEmjReport()
        fun onEmjDelete()
    }
}
