/*
 * Applies PlanetFragment's view-model updates and button clicks to its views, with kind picking
 * the branch. Kinds 0 to 5 match the load state, year, month, days, loaded and busy observers in
 * initListener, and 6 to 8 match the iconOne, iconThree and iconTwo clicks from initData. Each
 * branch casts p0 to the type its source emits. Kind 8, and any other unmatched value, falls to
 * the else branch.
 */
package app.diary.ui3

import android.content.Context
import androidx.lifecycle.viewModelScope
import android.graphics.Color
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import app.binding.FooterCardBinding
import coroutines.CoroutineLauncher
import app.pal.ui.ActionInvoker
import app.sync2.CalendarViewModel2
import app.sync2.EmptyLoadState
import app.sync2.ErrorLoadState
import app.sync2.LoadState
import app.sync2.PlanetContent
import app.sync2.ThumbnailLoader
import emmo.diary.app.view.EmmoLoadingView
import emmo.diary.app.view.LoadStateView
import emmo.diary.app.R

class UiStateHandler(
    val owner: PlanetFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?): Unit {
        val result: Unit
        var daysWithMoods: String? = null
        when (kind) {
            0-> {
                val state: LoadState = p0 as LoadState
                val loadStateView: LoadStateView = owner.binding.loadState
                val title: String
                if (state == EmptyLoadState)  {
                    title = owner.getString(R.string.ui_state_str2)
                    // The elvis binds tighter than >, so a null year counts as 0. A year later
                    // than currentYear passes the days-with-moods string; otherwise the year's
                    // text is passed, or null when there is no year.
                    if (owner.viewModel.year.value ?: 0>owner.viewModel.currentYear) {
                        daysWithMoods = owner.getString(R.string.ui_state_days_with_moods)
                    } else  {
                        val shownYear=owner.viewModel.year.value ?:null
                        if (shownYear!=null)
                        daysWithMoods=shownYear.toString()
                    }
                    loadStateView.showState(null, title, daysWithMoods, null, null)
                } else if (state is ErrorLoadState)  {
                    loadStateView.showError(null, null, state.message, ActionInvoker(owner, 27))
                } else  {
                    loadStateView.hide()
                }
                // The text is turned white after every state, including when the view is hidden.
                val color: Int=Color.WHITE
                val binding: FooterCardBinding=loadStateView.binding
                binding.subtitleView.setTextColor(color)
                binding.footerView.setTextColor(color)
                result=Unit
            }

            1-> {
                val yearValue=p0 as Int?
                val str: String? = yearValue.toString()
                owner.binding.subtitleText.setText(str)
                result=Unit
            }

            2-> {
                val source: List<String> = p0 as List<String>
                val calendarViewModel: CalendarViewModel2 = owner.viewModel
                val context: Context = owner.requireContext()
                // The previous job is cancelled first, so only the load for the latest month list
                // keeps running. The application context keeps the fragment's context out of the
                // viewModelScope job.
                val job = calendarViewModel.saveJob
                job?.cancel(null)
                val applicationContext = context.applicationContext
                calendarViewModel.saveJob = CoroutineLauncher.launch(calendarViewModel.viewModelScope, null, null, { ThumbnailLoader(applicationContext, source, calendarViewModel).load() })
                result=Unit
            }

            3-> {
                val planetContent = p0 as PlanetContent
                val diaries = planetContent.diaries
                owner.tags=diaries
                val rAdapter = owner.adapter
                if (rAdapter != null) {
                    val bitmaps = planetContent.bitmaps
                    // Both lists are cleared before filling, so a new emission replaces the old
                    // data rather than appending to it. The reload is posted to run on the view's
                    // message queue.
                    rAdapter.planets.clear()
                    rAdapter.planets.addAll(bitmaps)

                    rAdapter.planetsCopy.clear()
                    rAdapter.planetsCopy.addAll(diaries)

                    val attachedView = rAdapter.view
                    attachedView?.post { attachedView.reload() }
                }
                // Scales the planets view from 10% to full size around its centre; a
                // 1000-pixel-wide view pivots at x = 500. setFillAfter keeps the final scale after
                // the 500 ms run.
                val animation = ScaleAnimation(
                    0.1f,
                    1.0f,
                    0.1f,
                    1.0f,
                    owner.binding.soulPlanetsView.width/2.0f,
                    owner.binding.soulPlanetsView.height/2.0f
                )
                animation.setInterpolator(LinearInterpolator())
                animation.setFillAfter(true)
                animation.setDuration(500)
                animation.setRepeatCount(0)
                owner.binding.soulPlanetsView.startAnimation(animation)
                result=Unit
            }

            4-> {
                val day: Long = p0 as Long
                val countText: String =day.toString()
                owner.binding.emptyText.setText(countText)
                // A count of 0 or 1 uses R.string.ui_state, and 2 or more uses
                // R.string.ui_state_2.
                owner.binding.titleText.setText(if (day > 1L) R.string.ui_state_2 else R.string.ui_state)
                result=Unit
            }

            5-> {
                val busy: Boolean = p0 as Boolean
                val view: EmmoLoadingView = owner.binding.loadingView
                if (busy!=false) {
                    view.show(view.showDelayMillis)
                } else  {
                    view.hide()
                }
                result=Unit
            }

            6-> {
                owner.requireActivity().finish()
                result=Unit
            }

            7-> {
                // A null year counts as 1970, and the year only steps down while it is above 1970:
                // 1971 goes to 1970, and 1970 stays.
                val year: Int = owner.viewModel.year.value ?: 1970
                if (year > 1970) {
                    owner.viewModel.setYear(year - 1)
                }
                result=Unit
            }

            else -> {
                val calendarViewModel: CalendarViewModel2 = owner.viewModel
                // A null year falls back to 2025, so the call becomes setYear(2026). Unlike kind
                // 7, this branch has no bound.
                val year: Int = calendarViewModel.year.value ?: 2025
                calendarViewModel.setYear(year + 1)
                result=Unit
            }
        }
        return result
    }
}
