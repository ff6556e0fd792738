package app.diary.ui3

import androidx.lifecycle.viewModelScope
import activityaction.ForwardingObserver
import app.base.BaseFragment
import app.binding.SoulPlanetsBinding
import app.compat2.MultiInterfaceAdapter
import kotlinx.coroutines.Dispatchers
import androidx.core.graphics.Insets
import coroutines.CoroutineLauncher
import app.sync2.CalendarViewModel2
import app.sync2.PlanetsLoadTask
import app.util2.CommonUtils
import emmo.diary.app.adapter.SoulPlanetAdapter

/**
 * Shows the diaries of a year as planets in a soul planets view.
 */
class PlanetFragment : BaseFragment<SoulPlanetsBinding, CalendarViewModel2>() {

    /** Diary entries shown as planets. */
    var tags: List<Any?> = emptyList()

    /** Soul planets list adapter. */
    var adapter: SoulPlanetAdapter? = null


    /**
     * Starts loading the planet data in the background.
     */
    override fun initView() {
        // Loads the planet data on the io dispatcher, with the view model as the scope owner.
        CoroutineLauncher.launch(viewModel.viewModelScope, Dispatchers.IO, null, PlanetsLoadTask(viewModel, null))
        CalendarViewModel2.getCurrentYearTags(viewModel)
    }

    /**
     * Observes the view model state.
     */
    override fun initListener() {
        // The observers are tied to viewLifecycleOwner, so they stop with the view. The
        // UiStateHandler kinds 0 to 5 must match these sources.
        viewModel.billingClient.loadState.observe(viewLifecycleOwner, ForwardingObserver(UiStateHandler(this, 0), 20))
        viewModel.year.observe(viewLifecycleOwner, ForwardingObserver(UiStateHandler(this, 1), 20))
        viewModel.month.observe(viewLifecycleOwner, ForwardingObserver(UiStateHandler(this, 2), 20))
        viewModel.days.observe(viewLifecycleOwner, ForwardingObserver(UiStateHandler(this, 3), 20))
        viewModel.loaded.observe(viewLifecycleOwner, ForwardingObserver(UiStateHandler(this, 4), 20))
        viewModel.busy.observe(viewLifecycleOwner, ForwardingObserver(UiStateHandler(this, 5), 20))
    }

    override fun initObserver() {
    }

    /**
     * Sets up the click handlers and the planets view.
     */
    override fun initData() {
        binding.apply {
            // Kind 6 finishes the activity, 7 goes to the previous year, and 8 goes to the next
            // year.
            CommonUtils.setClickAction(iconOne, UiStateHandler(this@PlanetFragment, 6))
            CommonUtils.setClickAction(iconThree, UiStateHandler(this@PlanetFragment, 7))
            CommonUtils.setClickAction(iconTwo, UiStateHandler(this@PlanetFragment, 8))
            // The adapter is only assigned here. Until then, kind 3 in UiStateHandler skips the
            // adapter update.
            val planetAdapter = SoulPlanetAdapter()
            adapter = planetAdapter
            binding.soulPlanetsView.setAdapter(planetAdapter)
            binding.soulPlanetsView.setOnTagClickListener(MultiInterfaceAdapter(this@PlanetFragment))
        }
    }


    /**
     * Pads the content below the status bar.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        binding.listContainer.setPadding(0, insets.top, 0, 0)
    }
}
