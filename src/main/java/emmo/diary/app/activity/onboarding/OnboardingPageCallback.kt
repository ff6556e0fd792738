package emmo.diary.app.activity.onboarding

import androidx.viewpager2.widget.ViewPager2

/** The caption under the onboarding pager follows the page shown. */
class OnboardingPageCallback(private val activity: NewUserOnboardingActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.bindingHolder.getBinding().text.setText(activity.pageResIds[position])
    }
}
