/*
 * Shows the first-run onboarding as a ViewPager over a gridded background. initObserver sets the
 * grid colours, installs OnboardingPagerAdapter, keeps two pages offscreen, registers
 * OnboardingPageCallback with this activity and gives the text view ClickHandler action 5. Bottom
 * insets plus a fixed margin pad the layout. The back key is swallowed, so the flow can't be left
 * with it.
 */
package emmo.diary.app.activity.onboarding

import app.util2.CommonUtils
import app.sync2.EmptyViewModelStub
import theme.ColorGridView
import app.util.DensityUtils
import app.diary.edit.ClickHandler
import androidx.core.graphics.Insets
import android.graphics.Color
import app.base.BaseActivity
import emmo.diary.app.R
import emmo.diary.app.adapter.OnboardingPagerAdapter
import app.binding.ViewPagerBackgroundBinding


class NewUserOnboardingActivity : BaseActivity<ViewPagerBackgroundBinding, EmptyViewModelStub>() {
    @JvmField
    val pageResIds = intArrayOf(
        R.string.new_user_1,
        R.string.new_user_2
    )

    override fun initView() {
    }

    override fun initData2() {
    }

    public override fun initListener() {
    }

    override fun initObserver() {
        val binding = bindingHolder.getBinding()


        // An off-white fill with slightly lighter grid lines, handed to ColorGridView.
        val backgroundColor = Color.parseColor("#ECECE4")
        val lineColor = Color.parseColor("#FAF8F0")
        binding.background.setBackgroundStyle(
            ColorGridView(
                backgroundColor,
                lineColor
            )
        )

        val pagerBinding = bindingHolder.getBinding()
        pagerBinding.pager.setAdapter(OnboardingPagerAdapter())

        // Keeping two pages offscreen keeps neighbouring pages built instead of recreating them
        // while swiping.
        bindingHolder.getBinding().pager.setOffscreenPageLimit(2)

        val pageBinding = bindingHolder.getBinding()
        pageBinding.pager.registerOnPageChangeCallback(OnboardingPageCallback(this))


        CommonUtils.setClickAction(bindingHolder.getBinding().text, ClickHandler(this, 5)::invoke)
    }

    public override fun applyInsets(imeBottom: Int, insets: Insets) {
        val viewPagerBackgroundBinding = bindingHolder.getBinding()
        val marginBottom = DensityUtils.dpToPx(34).toInt()
        // For example, a 48px bottom inset at density 2 gives 48 + 68 = 116px of bottom padding.
        val target = insets.bottom + marginBottom
        viewPagerBackgroundBinding.layout.setPadding(0, 0, 0, target)
    }

    /**
     * The empty body without a super call makes the back key do nothing on this screen.
     */
    public override fun onBackPressed() {
    }
}
