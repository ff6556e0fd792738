/*
 * Pal setup page whose data is fetched again on every onResume through PalViewModel3. Results
 * reach PalSetClickHandler selector 1 through ObserverFunctionAdapter, and contentLayout taps go
 * to selector 0. applyThemeColor colors the footer and gives frame a rounded, partly transparent
 * version of the same color.
 */
package emmo.diary.app.activity.pal

import android.graphics.drawable.GradientDrawable
import app.base.BaseActivity
import app.binding.PageBinding
import app.util2.AppUtils2
import app.util2.CommonUtils
import androidx.core.graphics.Insets
import app.util2.applyBottomPaddingInset
import app.util2.applyTopMarginInset
import java.text.SimpleDateFormat
import java.util.Locale
import app.pal.ui.PalSetClickHandler
import app.pal.ui.PalViewModel3
import app.task.DispatchTask2
import app.diary.ui.ObserverFunctionAdapter

class EmmoPalSetActivity : BaseActivity<PageBinding, PalViewModel3>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Formats a four-digit year, then a two-digit month and day, separated by dots, using the
     * device's default locale.
     */
    val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    override fun initView() {
    }

    override fun initData2() {
        viewModel.liveData.observe(this, ObserverFunctionAdapter(PalSetClickHandler(this, 1), 11))
    }

    override fun initListener() {
    }

    override fun initObserver() {
        bindingHolder.binding.titleBar.setLeftIconClick(DispatchTask2(this, 27)::invoke)
        CommonUtils.setClickAction(
            bindingHolder.binding.contentLayout,
            PalSetClickHandler(this, 0)
        )
    }



    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, coming back from another screen shows fresh data.
        viewModel.fetchData()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.apply {
            titleBar.applyTopMarginInset(insets)
            root.applyBottomPaddingInset(insets)
        }
    }



    /**
     * 用传入颜色设置底部背景，并为元素添加约 30% 透明度的圆角背景
     */
    fun applyThemeColor(colorStr: Int) {
        bindingHolder.binding.apply {
            footerLayout.setBackgroundColor(colorStr)

            // 创建半透明背景 (约 30% alpha)
            val semiTransparentColor = (colorStr and 0x00FFFFFF) or 0x4D000000 // 0x4D ≈ 30% alpha

            val drawableFrame = GradientDrawable()
            drawableFrame.shape = GradientDrawable.RECTANGLE
            // The 8 dp corner radius is converted to pixels.
            drawableFrame.cornerRadius = AppUtils2.dpToPx(8f).toFloat()
            drawableFrame.setColor(semiTransparentColor)
            frame.background = drawableFrame
        }
    }
}
