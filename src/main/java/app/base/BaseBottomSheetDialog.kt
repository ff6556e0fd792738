/*
 * Base for bubble-style dialogs. The init block sets the bubble and shadow colours, turns the
 * bubble's layer off on Android Q and later, and removes the dim behind the window. show re-picks
 * the bubble colour every time, so it follows the current night mode.
 */
package app.base

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowManager
import app.diary.ui.BlendMode
import app.reflect.ActivityNavigator
import emmo.diary.app.R
import emmo.diary.base.BaseBindingBubbleDialog
import androidx.viewbinding.ViewBinding

abstract class BaseBottomSheetDialog<VB : ViewBinding>(context: Context) : BaseBindingBubbleDialog<VB>(context) {
    init {
        // 初始化气泡背景
        bubbleLayout.setBubbleColor(
            ActivityNavigator.blendColor(BlendMode.LIGHTEN)
        )
        bubbleLayout.setShadowColor(0x33000000)
        // 关闭气泡的图层
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bubbleLayout.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        window?.run {
            // 去除背景遮黑
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    final override fun show() {
        val resources = context.resources
        // Night mode is read only on Android Q and later; older versions always get the lightened
        // blend colour.
        val currentNightTheme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            Configuration.UI_MODE_NIGHT_NO
        }
        val isDarkMode = currentNightTheme == Configuration.UI_MODE_NIGHT_YES
        // 深色模式使用夜间配色
        val bubbleColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isDarkMode) {
            context.getColor(R.color.theme_night)
        } else {
            ActivityNavigator.blendColor(BlendMode.LIGHTEN)
        }

        // Set before super.show so the bubble is drawn with this colour.
        bubbleLayout.setBubbleColor(bubbleColor)
        super.show()
    }

}
