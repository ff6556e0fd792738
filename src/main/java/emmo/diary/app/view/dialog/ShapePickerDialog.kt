/*
 * Bottom dialog for choosing a flower style. It has tabs 0 and 1, each backed by the LiveData at
 * that index in model.flowers, and tab 0 also has a colour list from model.flowerColors.
 * setupContent wires the grid and the clicks to ShapePickerActionHandler. Callers must assign
 * model, selection and onSelectionChange. Every tab switch or state change goes through updateUi,
 * which fills in defaults, notifies, and redraws every view from the current state.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.AppBootstrap
import app.base.BeautyDialogInsetView
import app.binding.ColorSelectBinding
import app.net.result.FlowerStyleSelection
import app.net.result.FlowerShape
import app.sync2.FlowerCatalogState
import app.sync2.HomeViewModel4
import app.util2.CommonUtils
import emmo.diary.app.adapter.FlowerShapeAdapter
import emmo.diary.app.R

class ShapePickerDialog(context: Context, attrs: AttributeSet?) : BeautyDialogInsetView<ColorSelectBinding>(context, attrs) {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * The tab index is also the slot passed to loadSlot and the index into model.flowers.
     */
    var selectedTab: Int = 0
    lateinit var model: HomeViewModel4
    lateinit var selection: FlowerStyleSelection
    lateinit var shapeAdapter: FlowerShapeAdapter
    lateinit var onSelectionChange: (FlowerStyleSelection) -> Unit
    override fun setupContent() {
        setDimColor(0)
        shapeAdapter = FlowerShapeAdapter(this)
        getBinding().listView.setLayoutManager(GridLayoutManager(context, 4))
        getBinding().listView.setAdapter(shapeAdapter)
        CommonUtils.setClickAction(getBinding().backButton, ShapePickerActionHandler(this, 0))
        CommonUtils.setClickAction(getBinding().descriptionText, ShapePickerActionHandler(this, 1))
        CommonUtils.setClickAction(getBinding().countText, ShapePickerActionHandler(this, 2))
        CommonUtils.setClickAction(getBinding().footerText, ShapePickerActionHandler(this, 3))
        CommonUtils.setClickAction(getBinding().titleText, ShapePickerActionHandler(this, 4))
        getBinding().colorSelectList.setDataColors(emptyList())
        getBinding().colorSelectList.setSelectionAccentColor(-16777216)
        getBinding().colorSelectList.setOnColorSelectedListener(ShapePickerActionHandler(this, 5))
    }
    fun dpToPx(dp: Int): Int {
        // Truncates toward zero: 46 dp at density 2.625 gives 120.75, which becomes 120.
        return (dp * resources.displayMetrics.density).toInt()
    }
    fun updateUi() {
        // Returns until model is set; selection and onSelectionChange are not checked, so they
        // must be set by the same point.
        if (!::model.isInitialized) return
        val vm = model
        // If the current tab has no state yet, nothing is redrawn.
        val currentState = (vm.flowers.get(selectedTab) as LiveData<*>).value as FlowerCatalogState? ?: return
        val bgState = vm.flowerColors.value as FlowerCatalogState?
        val dataColors = bgState?.items ?: emptyList<Any?>()
        var sel = selection
        val prevSelection = sel
        // The colour default applies only on tab 0 with no colour chosen: the first entry of a
        // non-empty colour list is taken.
        if (selectedTab == 0 && sel.color == null && dataColors.isNotEmpty()) {
            sel = sel.copy(color = dataColors.first() as String)
            selection = sel
        }
        // If a flower is chosen without a stem, the first stem in tab 1's list that can be
        // unlocked is taken; if that list is unloaded or nothing qualifies, the stem stays null.
        if (sel.flower != null && sel.stem == null) {
            val stemState = (vm.flowers.get(1) as LiveData<*>).value as FlowerCatalogState?
            stemState?.items?.let { items ->
                // first stem the current login state allows
                val stemFallback = items.firstOrNull { (it as FlowerShape).canUnlock(AppBootstrap.isLoggedIn()) } as FlowerShape?
                if (stemFallback != null) {
                    sel = sel.copy(stem = stemFallback)
                    selection = sel
                }
            }
        }
        // Notifies only when a default was filled in above, so a plain redraw fires no callback.
        if (sel != prevSelection) {
            onSelectionChange.invoke(sel)
        }
        val binding = getBinding()
        val showColor = selectedTab == 0 && dataColors.isNotEmpty()
        binding.colorSelectList.visibility = if (showColor) View.VISIBLE else View.GONE
        // Non-String entries are dropped from the colour list.
        binding.colorSelectList.setDataColors(dataColors.filterIsInstance<String>())
        sel.color?.let { binding.colorSelectList.setSelectedColor(it) }
        binding.titleText.visibility = if (selectedTab == 0 && bgState != null && bgState.failed) View.VISIBLE else View.GONE
        // Example: on tab 0 with shapes loaded but colours still loading, the spinner shows and
        // the grid and footer are hidden.
        val showLoading = currentState.loading || (selectedTab == 0 && bgState != null && bgState.loading)
        val loadingView = binding.loadingView
        if (showLoading) loadingView.show(loadingView.showDelayMillis) else loadingView.hide()
        val items = currentState.items
        val failed = currentState.failed
        binding.listView.visibility = if (!showLoading && items != null && items.isNotEmpty()) View.VISIBLE else View.GONE
        // Once loading ends, the footer shows on failure, null items or empty items; its text
        // tells failure apart from emptiness.
        binding.footerText.visibility = if (!showLoading && (failed || items == null || items.isEmpty())) View.VISIBLE else View.GONE
        binding.footerText.setText(if (failed) R.string.shape_picker else R.string.shape_picker_2)
        // Index 0 is descriptionText and index 1 is countText, matching the tab numbers.
        listOf(binding.descriptionText, binding.countText).forEachIndexed { index, tabView ->
            tabView.isSelected = index == selectedTab
            tabView.alpha = if (index == selectedTab) 1.0f else 0.6f
            val bg = GradientDrawable()
            bg.setColor(if (index == selectedTab) -6565889 else 0)
            // setCompoundDrawables uses the drawable's existing bounds, so the 46×3 dp underline
            // needs explicit bounds.
            bg.setBounds(0, 0, dpToPx(46), dpToPx(3))
            tabView.setCompoundDrawables(null, null, null, bg)
        }
        // Null items give an empty grid.
        shapeAdapter.source = items ?: emptyList()
        shapeAdapter.notifyDataSetChanged()
    }
    fun selectTab(tab: Int) {
        selectedTab = tab
        // A tab switch requests that tab's slot, then redraws at once from whatever state is
        // already held.
        model.loadSlot(tab)
        updateUi()
    }
}
