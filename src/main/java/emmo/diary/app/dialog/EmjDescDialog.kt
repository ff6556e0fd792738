/*
 * Shows a short text above an anchor as a themed speech bubble: the constructor sets the position,
 * bubble shape and colour, then inflates a layout, puts the given text into it and hands it to the
 * bubble dialog. No state is kept after construction.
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
 * 单个表情查看大图的描述弹窗
 */
class EmjDescDialog(context: Context?, desc: String) : BubbleDialog(context) {
    init {
        setPosition(BubbleDialog.Position.TOP)
        setTransParentBackground()

        // Radii go through Util.dpToPx so the bubble keeps its shape on every screen density, and
        // the fill is the current theme colour passed through lighten(0.1f).
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.run {
            setBubbleRadius(Util.dpToPx(context, 8f))
            setLookWidth(Util.dpToPx(context, 12f))
            setArrowDownLeftRadius(Util.dpToPx(context, 12f))
            setArrowDownRightRadius(Util.dpToPx(context, 12f))
            setArrowTopLeftRadius(Util.dpToPx(context, 5f))
            setArrowTopRightRadius(Util.dpToPx(context, 5f))
            bubbleColor = F.mThemeType.lighten(0.1f)
        }
        setBubbleLayout(bubbleLayout)

        val content: View = LayoutInflater.from(context).inflate(R.layout.emj_desc_dialog, null).apply {
            findViewById<TextView>(R.id.emj_desc_tv_desc).setText(desc)
        }
        setOffsetY(3)
        setBubbleContentView(content)
    }
}
