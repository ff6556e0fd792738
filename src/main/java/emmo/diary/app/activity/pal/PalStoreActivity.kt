/*
 * Runs the pal store screen: a category pager with titled tabs, a carousel, two side panels and an
 * add button. The store view model gets the world id from the intent and loads a page of data in
 * initListener and again on each onResume. A second view model, obtained lazily through
 * PalStoreAction, loads the world shop data at the same time. The handlers observe both view
 * models' data, and a successful submit sets RESULT_OK for the opening screen.
 */
package emmo.diary.app.activity.pal

import app.pal.ui.PalStoreAction
import app.pal.ui.PalStoreHandler
import app.pal.ui.PalTextBinder
import app.base.BaseActivity
import app.util2.setClickAction
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.graphics.Insets
import contrast.bindContrastColors
import app.binding.HomeScreenBinding
import emmo.diary.app.R
import emmo.diary.app.adapter.CategoryPagerAdapter
import model.LoadDataType
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import app.sync2.CategoryViewModel
import app.sync2.LoadableViewModel

class PalStoreActivity : BaseActivity<HomeScreenBinding, CategoryViewModel>() {
    /**
     * Created on first access, in onResume or initData2; if the action returns any other type, the
     * cast throws.
     */
    val worldViewModel: LoadableViewModel by lazy { PalStoreAction(this, 0)() as LoadableViewModel }
    private lateinit var pagerAdapter: CategoryPagerAdapter

    override fun initView() {
        // A missing or blank world id leaves query null.
        viewModel.query = intent.getStringExtra("pal_world_id")?.takeIf { !it.isBlank() }
        pagerAdapter = CategoryPagerAdapter(this)
    }


    override fun initListener() {
        // onResume calls this too, so data is requested again each time the screen comes back to
        // the front.
        viewModel.loadNextPage()
    }

    override fun initObserver() {
        val binding = bindingHolder.binding()
        bindContrastColors(
            listOf(binding.leftPanel, binding.rightPanel),
            listOf(binding.titlePanel),
            binding.titlePanel,
            listOf(binding.primaryText, binding.secondaryText)
        )
        binding.viewPager.adapter = pagerAdapter
        // Uses the category count minus one, so every category page stays built while swiping.
        binding.viewPager.offscreenPageLimit = CategoryPagerAdapter.CATEGORIES.size - 1
        // These seven names go unchanged into the tab binder, so their order has to follow the
        // adapter's categories.
        val categoryNames = listOf(
            getString(R.string.category_crystal),
            getString(R.string.category_surface),
            getString(R.string.category_layer),
            getString(R.string.store_category_nature),
            getString(R.string.store_category_building),
            getString(R.string.category_house),
            getString(R.string.store_category_scene)
        )
        TabLayoutMediator(
            binding.tabs,
            binding.viewPager,
            PalTextBinder(categoryNames, 0)
        ).attach()
        binding.titleBar.setLeftIconClick(
            PalStoreAction(
                this,
                1
            )::invoke
        )
        binding.leftPanel.setClickAction(PalStoreHandler(this, 4))
        binding.rightPanel.setClickAction(PalStoreHandler(this, 5))
        binding.carousel.setLifecycleOwner(this)
        binding.carousel.setOnClick(PalStoreHandler(this, 0))
        binding.addButton.setClickAction(PalStoreHandler(this, 1))
    }


    override fun onResume() {
        super.onResume()
        viewModel.loadNextPage()
        // Reloads the world shop data on every resume, alongside the store page.
        worldViewModel.loadData(LoadDataType.WORLD_SHOP)
    }

    override fun initData2() {
        worldViewModel.activityList.observe(
            this,
            PalStoreHandler(this, 2)
        )
        viewModel.data.observe(
            this,
            PalStoreHandler(this, 3)
        )
        // A purchase tells the world that opened the store to reload its items.
        viewModel.submitResult.observe(this) { if (it?.success == true) setResult(RESULT_OK) }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        val binding = bindingHolder.binding()
        binding.titleBar.applyTopPaddingInset(insets)
        // The top inset goes to the title bar and the bottom inset to the title panel.
        binding.titlePanel.applyBottomPaddingInset(insets)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
