// Branches of MultiTypeListener written for another version of the app: no caller in this tree constructs
// these kinds (17, 18 and the insets else branch, for PalMessageDetailActivity); kept out of the build (README).
package listeners2

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import app.push.notice.PushUtils
import emmo.diary.app.activity.pal.PalFirstGuideActivity
import emmo.diary.app.activity.pal.PalFriendActivity
import emmo.diary.app.activity.pal.PalMessageDetailActivity

/**
 * Pads the screen held in target by the system insets, picking the screen by kind; a target of
 * another type makes the cast throw.
 */
internal fun otherVersionInsetsKinds(kind: Int, target: Any?, view: View, insets: WindowInsetsCompat) {
        when (kind) {
            17 -> {
                val systemInsets = insets.getInsets(519)
                val activity = target as PalFirstGuideActivity
                // Kind 17: the title bar takes the top inset and the content takes the bottom one.
                PushUtils.applyTopPaddingInset(activity.binding.titleBar, systemInsets)
                PushUtils.applyBottomPaddingInset(activity.binding.content, systemInsets)
            }
            18 -> {
                val systemInsets = insets.getInsets(519)
                val activity = target as PalFriendActivity
                // The root's height is only known after layout, so the panel is sized then.
                activity.binding.root.doOnLayout { root ->
                    val customHeight = root.height - systemInsets.top - systemInsets.bottom
                    val minHeight = (400 * activity.resources.displayMetrics.density).toInt()
                    val panel = activity.binding.panel
                    val layoutParams = panel.layoutParams as FrameLayout.LayoutParams
                    // The panel gets half the inset-free height, at least 400 dp but never more
                    // than that whole height, plus the bottom inset; for example root 2000 px,
                    // insets 100 and 50, density 2: 1850, half 925 beats 800, so 975.
                    layoutParams.height = Math.min(
                        Math.max(customHeight / 2, minHeight),
                        if (customHeight >= 0) customHeight else 0
                    ) + systemInsets.bottom
                    panel.layoutParams = layoutParams
                    PushUtils.applyBottomPaddingInset(activity.binding.panel, systemInsets)
                }
            }
            else -> {
                val systemInsets = insets.getInsets(519)
                val activity = target as PalMessageDetailActivity
                // Any other kind pads one content view with both insets.
                PushUtils.applyTopPaddingInset(activity.binding.content, systemInsets)
                PushUtils.applyBottomPaddingInset(activity.binding.content, systemInsets)
            }
        }
}
