/*
 * Hosts a four-page pager with a tab strip and title-bar icons, reloading the home view model on
 * every resume while observing its loading flag. scrollCurrentToTop assumes pages 0 to 3 hold
 * DiaryListFragment, FeedFragment, ProfileListFragment and UserListFragment in the same order as
 * the titles. The page change callback is registered in initData and removed in onDestroyView.
 */
package app.world

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.TabPagerBinding6
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import app.sync2.HomeViewModel
import app.sync2.StubViewModel
import app.util2.AppUtils
import emmo.diary.app.view.adapter.TabPagerAdapter
import emmo.diary.app.R

class MainTabsFragment : BaseFragment<TabPagerBinding6, StubViewModel>() {
    /**
     * Scoped to this fragment and created on first use, in initListener or onResume.
     */
    private val homeViewModel by lazy { ViewModelProvider(this, defaultViewModelProviderFactory)[HomeViewModel::class.java] }
    private var adapter: TabPagerAdapter? = null
    /**
     * One instance is kept so the same object can be unregistered.
     */
    private val pageChangeCallback = EmojiTab(this)

    override fun initView() {
    }

    override fun initListener() {
        homeViewModel.loading.observe(viewLifecycleOwner, Observer(DiaryPage(this, 1)))
    }

    override fun initObserver() {
    }

        override fun onDestroyView() {
        // Removes the exact callback registered in initData.
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, the first one included.
        homeViewModel.reload()
    }

    override fun initData() {
        binding.apply {
            val leftIconClick: () -> Unit = WorldScreenCallback(this@MainTabsFragment, 1)::invoke
            textTitle.apply {
                setLeftIconClick(leftIconClick)
                setRightIconClick(WorldScreenCallback(this@MainTabsFragment, 2)::invoke)
            }
            
            adapter = TabPagerAdapter(this@MainTabsFragment, 0)
            pager.adapter = adapter
            
            // Title order must match the page indices used in scrollCurrentToTop.
            val titles = arrayOf(
                AppUtils.getFormattedString(R.string.main_tab_diary),
                AppUtils.getFormattedString(R.string.main_tab_feed),
                AppUtils.getFormattedString(R.string.main_tab_profiles),
                AppUtils.getFormattedString(R.string.main_tab_users)
            )
            frameSelectedTabFavBrowser.setTabs(titles)
            
            // Tabs are set before linking so the strip has labels for every page.
            frameSelectedTabFavBrowser.setupWithViewPager(pager)
            
            pager.registerOnPageChangeCallback(pageChangeCallback)
            frameSelectedTabFavBrowser.onTabReselectedListener = DiaryPage(this@MainTabsFragment, 0)
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(binding.root, insets)
    }

    /**
     * Scrolls the visible page's list to its first item; does nothing when no child fragment of
     * the expected type exists for the current index.
     */
    fun scrollCurrentToTop() {
        val currentItem = binding.pager.currentItem
        // An index outside 0 to 3 matches nothing, so currentFragment is null and the when below
        // does nothing.
        val currentFragment = childFragmentManager.fragments.firstOrNull { fragment ->
            when (currentItem) {
                0 -> fragment is DiaryListFragment
                1 -> fragment is FeedFragment
                2 -> fragment is ProfileListFragment
                3 -> fragment is UserListFragment
                else -> false
            }
        }

        when (currentFragment) {
            is DiaryListFragment -> if (currentFragment.isAdded && currentFragment.view != null) {
                val recyclerView = currentFragment.binding.rvList
                recyclerView.stopScroll()
                // The jump is skipped when the layout manager is not a grid.
                val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager
                gridLayoutManager?.scrollToPositionWithOffset(0, 0)
                currentFragment.showFabAnimated()

                // After layout, realigns the first item: with its top at 40 and paddingTop 16,
                // offset 24 is passed; if item 0 is not laid out yet, nothing happens.
                recyclerView.post {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return@post
                    val firstVisibleViewHolder = recyclerView.findViewHolderForAdapterPosition(0) ?: return@post
                    layoutManager.scrollToPositionWithOffset(0, firstVisibleViewHolder.itemView.top - recyclerView.paddingTop)
                }
            }
            is FeedFragment -> if (currentFragment.isAdded && currentFragment.view != null) {
                val recyclerView = currentFragment.binding.recyclerView
                recyclerView.stopScroll()
                val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                linearLayoutManager?.scrollToPositionWithOffset(0, 0)
                // Unlike the other pages, the feed also refreshes its language filter alpha after
                // the jump.
                currentFragment.updateLanguageFilterAlpha()

                recyclerView.post {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return@post
                    val firstVisibleViewHolder = recyclerView.findViewHolderForAdapterPosition(0) ?: return@post
                    layoutManager.scrollToPositionWithOffset(0, firstVisibleViewHolder.itemView.top - recyclerView.paddingTop)
                }
            }
            is ProfileListFragment -> if (currentFragment.isAdded && currentFragment.view != null) {
                // Same jump and post-layout realignment as the feed, with no extra step.
                val recyclerView = currentFragment.binding.recyclerView
                recyclerView.stopScroll()
                val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                linearLayoutManager?.scrollToPositionWithOffset(0, 0)

                recyclerView.post {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return@post
                    val firstVisibleViewHolder = recyclerView.findViewHolderForAdapterPosition(0) ?: return@post
                    layoutManager.scrollToPositionWithOffset(0, firstVisibleViewHolder.itemView.top - recyclerView.paddingTop)
                }
            }
            is UserListFragment -> if (currentFragment.isAdded && currentFragment.view != null) {
                // Same sequence as the profile list.
                val recyclerView = currentFragment.binding.recyclerView
                recyclerView.stopScroll()
                val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                linearLayoutManager?.scrollToPositionWithOffset(0, 0)

                recyclerView.post {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return@post
                    val firstVisibleViewHolder = recyclerView.findViewHolderForAdapterPosition(0) ?: return@post
                    layoutManager.scrollToPositionWithOffset(0, firstVisibleViewHolder.itemView.top - recyclerView.paddingTop)
                }
            }
        }
    }
}
