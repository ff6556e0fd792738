/*
 * Click handler for the onboarding indicator views. It writes the tapped index into the activity's
 * view model, then refreshes the indicators for the same click type, and finally calls the
 * activity's irrelative.
 */
package app.pal.ui

import android.view.View
import app.sync2.ActivityListViewModel as OnboardingViewModel
import emmo.diary.app.activity.pal.PalOnboardingActivity

internal class PalOnboardingClickListener(
    private val clickType: Int,
    private val activity: PalOnboardingActivity,
    private val index: Int,
    private val items: ArrayList<*>,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The index is fixed when the listener is built, so each listener always targets one page.
        val targetIndex = index
        when (clickType) {
            // Type 1 moves the current page (the field the indicators of type 1 read); any other
            // type writes the index into totalPages.
            1 -> {
                (activity.viewModel as OnboardingViewModel).let { model ->
                    model.pageIndex = targetIndex
                }
            }

            else -> {
                (activity.viewModel as OnboardingViewModel).let { model ->
                    model.totalPages = targetIndex
                }
            }
        }
        // The cast is not checked at runtime, so items is expected to hold FrameTextBinding3
        // bindings.
        @Suppress("UNCHECKED_CAST") PalOnboardingHolder.updateIndicators(clickType, activity, items as ArrayList<app.binding.FrameTextBinding3>)
        activity.irrelative()
    }
}
