/*
 * Shows a bubble menu for a comment, placed above or below its anchor as space allows. isSelf
 * picks which section of the layout is visible: the self section when true, the other section when
 * false. Copy, report and delete each call their listener method and then dismiss. A separate
 * dismiss listener reports every close of the bubble.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.view.happybubble.Auto
import emmo.diary.app.view.happybubble.BubbleDialog
import emmo.diary.app.view.happybubble.BubbleLayout
import emmo.diary.app.view.happybubble.Util

class CommentActionDialog(
    context: Context?,
    listener: OnCommentDeleteMenuListener,
    isSelf: Boolean
) :
    BubbleDialog(context) {

    interface OnCommentDeleteMenuListener {
        fun onCommentCopy()
        fun onCommentDelete()
        fun onCommentReport()
        fun onCommentMenuDismiss()
    }

    init {

        // Lets the bubble choose above or below the anchor instead of using a fixed position.
        autoPosition(Auto.UP_AND_DOWN)
        //这里的设置类似android:background属性
        setTransParentBackground()
        val bubbleLayout = BubbleLayout(context)
        //设置圆角半径
        bubbleLayout.setBubbleRadius(Util.dpToPx(context, 12f))
        //设置小尖尖偏移值（小尖尖宽度）
        bubbleLayout.setLookWidth(Util.dpToPx(context, 16f))
        //设置下方边角圆角
        bubbleLayout.setArrowDownLeftRadius(Util.dpToPx(context, 8f))
        bubbleLayout.setArrowDownRightRadius(Util.dpToPx(context, 8f))
        bubbleLayout.setArrowTopLeftRadius(Util.dpToPx(context, 5f))
        bubbleLayout.setArrowTopRightRadius(Util.dpToPx(context, 5f))
        bubbleLayout.setBubbleColor(F.mThemeType.lighten(0.1f))
        setBubbleLayout(bubbleLayout)

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.comment_action_menu, null)
        // The two sections are always set to opposite visibility, so exactly one of them shows.
        view.findViewById<View>(R.id.comment_action_menu_ll_other).visibility =
            if (isSelf) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.comment_action_menu_ll_self).visibility =
            if (isSelf) View.VISIBLE else View.GONE

        // All three buttons are wired whatever isSelf is; a button inside the hidden section
        // simply cannot be tapped.
        view.findViewById<TextView>(R.id.comment_action_menu_btn_copy).setOnClickListener {
            listener.onCommentCopy()
            dismiss()
        }
        view.findViewById<TextView>(R.id.comment_action_menu_btn_report).setOnClickListener {
            listener.onCommentReport()
            dismiss()
        }
        view.findViewById<TextView>(R.id.comment_action_menu_btn_delete).setOnClickListener {
            listener.onCommentDelete()
            dismiss()
        }

        // Each button calls dismiss(), so a button tap produces its action callback followed by
        // onCommentMenuDismiss.
        setOnDismissListener {
            listener.onCommentMenuDismiss()
        }
        // A 5 pixel vertical offset, not scaled by density.
        offsetY = 5  //偏移y轴（单位：像素）
        //设置气泡内容
        bubbleContentView = view
    }
}
