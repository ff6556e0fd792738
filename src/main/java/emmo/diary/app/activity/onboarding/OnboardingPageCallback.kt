package emmo.diary.app.activity.onboarding

import androidx.viewpager2.widget.ViewPager2

/** The caption under the onboarding pager follows the page shown. */
class OnboardingPageCallback(private val activity: NewUserOnboardingActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.bindingHolder.getBinding().text.setText(activity.pageResIds[position])
        // Page 0 is selected inside the pager's first layout, after the caption was measured empty; measure it again.
        activity.bindingHolder.getBinding().text.run { post(::requestLayout) }
    }
}
