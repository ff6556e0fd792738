/*
 * Shows a small rounded gray badge with one white, centered label, either as a count or as an
 * empty dot. The label is built once in init and is the only child. setBadgeCount and setDot later
 * change its text, visibility and size. setDot leaves the label at dot size, because setBadgeCount
 * sets no layout params.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.lihang.ShadowLayout
import emmo.diary.app.R
import app.diary.ui.BadgeWidthRunnable
import app.util2.AppUtils

class EmmoBadgeView(context: Context, attrs: AttributeSet?) : ShadowLayout(context, attrs, 0) {
    @JvmField val countText = EmmoTextView(context)

    init {
        setShadowHidden(true)
        setCornerRadius(100)
        if (width != 0 && height != 0) {
            invalidate()
        }

        setLayoutBackground(AppUtils.getColorRes(R.color.gray_CCCCCC))

        val params = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        countText.setLayoutParams(params)

        countText.setTextColor(AppUtils.getColorRes(R.color.white))
        countText.setTextSize(10f)
        countText.setFontWeight(600)

        countText.setPadding(0, 0, 0, 0)
        countText.setGravity(Gravity.CENTER)
        countText.setIncludeFontPadding(false)
        addView(countText)
    }

    fun setBadgeCount(count: Int) {
        if (count > 0) {
            visibility = View.VISIBLE
            // Counts above 99 collapse to a fixed label: 150 shows "99+", while 7 shows "7".
            val countStr = if (count > 99) "99+" else count.toString()
            countText.setText(countStr)
            // The 15dp minimum is converted to pixels here, e.g. 45 px at density 3. The width
            // work is posted to the label's queue rather than run inline.
            val density = context.getResources().displayMetrics.density
            // Minimum badge width of 15dp
            countText.post(BadgeWidthRunnable(this, (15 * density).toInt(), countStr, density))
        } else {
            // Zero and negative counts both hide the badge entirely.
            visibility = View.GONE
        }
    }

    fun setDot(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
        countText.setText("")
        countText.setPadding(0, 0, 0, 0)
        // At density 3 this gives an 18 px square label; with its text cleared, the badge
        // background around it shows as a plain dot.
        val dotSize = (6 * resources.displayMetrics.density).toInt()
        val layoutParams = countText.getLayoutParams()
        layoutParams.width = dotSize
        layoutParams.height = dotSize
        countText.setLayoutParams(layoutParams)
    }

}
