/*
 * Bubble menu shown to the left of an anchor for one diary list item, offering share and delete.
 * The position given at construction is passed unchanged to whichever callback fires, and the
 * bubble dismisses itself right after, so the caller decides what that position refers to. Every
 * handler is set in the constructor.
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
 * 日记删除和分享
 */
class ItemDiaryMenuDialog(context: Context?, position: Int, listener: OnItemDiaryMenuListener) : BubbleDialog(context) {
    init {
        setPosition(BubbleDialog.Position.LEFT)
        setTransParentBackground()

        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.run {
            setBubbleRadius(Util.dpToPx(context, 12f))
            setLookWidth(Util.dpToPx(context, 16f))
            setArrowDownLeftRadius(Util.dpToPx(context, 8f))
            setArrowDownRightRadius(Util.dpToPx(context, 8f))
            setArrowTopLeftRadius(Util.dpToPx(context, 5f))
            setArrowTopRightRadius(Util.dpToPx(context, 5f))
            bubbleColor = F.mThemeType.lighten(0.1f)
        }
        setBubbleLayout(bubbleLayout)

        val content: View = LayoutInflater.from(context).inflate(R.layout.item_diary_menu, null).apply {
            findViewById<TextView>(R.id.item_diary_menu_btn_share).setOnClickListener {
                listener.onItemDiaryShare(position)
                dismiss()
            }
            findViewById<TextView>(R.id.item_diary_menu_btn_delete).setOnClickListener {
                listener.onItemDiaryDelete(position)
                dismiss()
            }
        }
        // Shifts the bubble sideways to go with Position.LEFT; its look width of 16 dp is wider
        // than in the emoji bubbles.
        setOffsetX(8)
        setBubbleContentView(content)
    }

    interface OnItemDiaryMenuListener {
        //分享
        fun onItemDiaryShare(position: Int)
        //删除
        fun onItemDiaryDelete(position: Int)
    }
}
