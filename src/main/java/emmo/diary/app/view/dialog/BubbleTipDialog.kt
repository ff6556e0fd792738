/*
 * Shows a bottom-sheet tip drawn as a speech bubble. On creation it picks the sheet style, stops
 * dimming the screen behind the window, sets the bubble's corner and arrow radii in dp, and tints
 * the bubble with a lighter, less saturated form of the app's default mode color.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.graphics.Color
import android.view.WindowManager
import app.AppBootstrap
import app.base.BaseBottomSheetDialog
import app.binding.SingleTextBinding
import units.dpValue
import viewutils.dp

class BubbleTipDialog(context: Context) : BaseBottomSheetDialog<SingleTextBinding>(context) {

  var title: String? = null

  override fun onCreate() {
    // A single non-zero style is stored directly, otherwise the whole array is kept
    val styles = intArrayOf(2)
    val style = styles[0]
    if (style != 0) {
      sheetStyle = style
    } else {
      sheetStyles = styles
    }

    window
        ?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

    dp(8f)
        .also(bubbleLayout::setBubbleRadius)
    dp(12f)
        .also(bubbleLayout::setLookWidth)
    dp(12f)
        .also(bubbleLayout::setArrowDownLeftRadius)
    dp(12f)
        .also(bubbleLayout::setArrowDownRightRadius)
    dp(5f)
        .also(bubbleLayout::setArrowTopLeftRadius)
    dp(5f)
        .also(bubbleLayout::setArrowTopRightRadius)

    AppBootstrap.defaultMode
        .run {
          // Despite its name, the array holds hue, saturation and value. For example, saturation
          // 0.5 becomes 0.45 and value 0.8 becomes 0.88. A value of 0.95 would give 1.045, which
          // HSVToColor pins to 1.
          val hsl = floatArrayOf(0f, 0f, 0f)
          Color.RGBToHSV(color shr 16 and 0xff, color shr 8 and 0xff, color and 0xff, hsl)
          hsl[1 /* Saturation */] = hsl[1] * (1 - 0.1f)
          hsl[2 /* Value */] = hsl[2] * (1 + 0.1f)
          hsl
        }
        .let {
          // HSVToColor returns an opaque color, so any alpha in the source color is dropped.
          Color.HSVToColor(it)
        }
        .also(bubbleLayout::setBubbleColor)

    cornerRadius = dpValue(context, 3)
  }
}
