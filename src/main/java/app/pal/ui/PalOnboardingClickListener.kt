package app.pal.ui

import android.view.View
import app.onboarding.OnboardingViewModel
import emmo.diary.app.activity.pal.PalOnboardingActivity

internal class PalOnboardingClickListener(
    private val clickType: Int,
    private val activity: PalOnboardingActivity,
    private val index: Int,
    private val items: ArrayList<*>,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val targetIndex = index
        when (clickType) {
            // Type 1 writes the index into totalPages; any other type moves the current page.
            1 -> {
                (activity.viewModel as OnboardingViewModel).let { model ->
                    model.totalPages = targetIndex
                }
            }

            else -> {
                (activity.viewModel as OnboardingViewModel).let { model ->
                    model.pageIndex = targetIndex
                }
            }
        }
        // Indicators and buttons are refreshed after the model changes, so they read the new
        // values.
        PalOnboardingHolder.updateIndicators(clickType, activity, items)
        activity.updateButtonStates()
    }
}
