/*
 * Hosts the world screen's tabs and keeps the selected tab in the view model's state. initView
 * reuses fragments that the FragmentManager restored under their class-name tags, or creates new
 * ones, and removes a restored PlaceholderFragment. onCreate reads a saved tab into currentTab
 * before super.onCreate. initListener uses it only when the state is empty and gates tabs 3 and 4
 * on login. onSaveInstanceState writes the state back under the same key. initObserver registers
 * with ActivityNavigator and wires five icon clicks, and finish unregisters.
 */
package emmo.diary.app.activity.world

import android.os.Bundle
import activityaction.ForwardingObserver
import app.base.BaseActivity
import app.binding.BadgeBackgroundBinding
import app.diary.media.SocialModeManager
import app.diary.media.UserSessionManager
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import app.reflect.ActivityNavigator
import app.sync2.HomeViewModel
import app.ui.warehouse.WarehouseFragment
import app.util2.CommonUtils
import app.world.MainTabsFragment
import app.world.PlaceholderFragment
import app.world.TabsFragment
import app.world.UserFragment
import app.world.flower.WorldClickHandler

class WorldActivity : BaseActivity<BadgeBackgroundBinding, HomeViewModel>() {

    lateinit var worldListFragment: MainTabsFragment
    lateinit var flowerFragment: TabsFragment
    lateinit var worldTabFragment: WarehouseFragment
    lateinit var chatFragment: UserFragment

    /**
     * The tab from the saved bundle. initListener falls back to it only when viewModel.state has
     * no value.
     */
    var currentTab: Int = 0

    companion object {
        /**
         * Used when there is no saved bundle or the bundle lacks the key.
         */
        const val DEFAULT_TAB = 0
    }

    override fun finish() {
        super.finish()
        ActivityNavigator.unregister(this)
    }

    override fun initView() {
        val manager = supportFragmentManager
        val placeholderTag = PlaceholderFragment::class.java.name
        val placeholder = manager.findFragmentByTag(placeholderTag)

        // A restored placeholder fragment is dropped
        if (placeholder != null) {

            val transaction = manager.beginTransaction()
            transaction.remove(placeholder)
            transaction.commit()
        }

        // The class name serves as the lookup tag, so a fragment restored after recreation is
        // reused rather than duplicated.
        worldListFragment = manager.findFragmentByTag(MainTabsFragment::class.java.getName()) as? MainTabsFragment ?: MainTabsFragment()

        val tabsFragment: TabsFragment? =
            manager.findFragmentByTag(TabsFragment::class.java.getName()) as? TabsFragment

        flowerFragment = tabsFragment ?: TabsFragment()
        var warehouseFragment = manager.findFragmentByTag(WarehouseFragment::class.java.getName()) as? WarehouseFragment

        // Only a newly created WarehouseFragment gets the world_tab argument, since a restored
        // fragment keeps the arguments it was saved with.
        if (warehouseFragment == null) {
            warehouseFragment = WarehouseFragment()
            val bundle = Bundle()
            bundle.putBoolean("world_tab", true)
            warehouseFragment.arguments = bundle
        }

        worldTabFragment = warehouseFragment
        val fragment = manager.findFragmentByTag(UserFragment::class.java.getName()) as? UserFragment

        chatFragment = fragment ?: UserFragment()

    }

    override fun initData2() {
        viewModel.state.observe(this, ForwardingObserver(WorldClickHandler(this, 0), 11))
        viewModel.loading.observe(this, ForwardingObserver(WorldClickHandler(this, 1), 11))
    }

    override fun initListener() {
        var tab = 0
        // An empty state falls back to currentTab.
        val value = (viewModel.state.value as Int?) ?: currentTab

        // Tabs 3 and 4 are only opened for a signed-in user
        if (listOf(3, 4).contains(value)) {
            if (UserSessionManager.isLoggedIn()) {
                tab = value
            }
        } else {
            tab = value
        }
        // For example, a saved tab 3 with nobody signed in resets to tab 0, which is written back
        // as the state.
        viewModel.mutableState.value = tab

        viewModel.event.value = SocialModeManager.isNoSocialModeEnabled()
        viewModel.reload()
    }

    override fun initObserver() {
        ActivityNavigator.register(this)


        val component = bindingHolder.binding


        val badgeSecond = bindingHolder.binding.secondIcon
        CommonUtils.setClickAction(
            badgeSecond,
            WorldClickHandler(this, 2)
        )

        val badgeFourth = bindingHolder.binding.fourthIcon
        CommonUtils.setClickAction(
            badgeFourth,
            WorldClickHandler(this, 3)
        )

        val badgeFirst = bindingHolder.binding.firstIcon
        CommonUtils.setClickAction(
            badgeFirst,
            WorldClickHandler(this, 4)
        )

        val badgeFifth = bindingHolder.binding.fifthIcon
        CommonUtils.setClickAction(
            badgeFifth,
            WorldClickHandler(this, 5)
        )

        val badgeThird = bindingHolder.binding.thirdIcon
        CommonUtils.setClickAction(
            badgeThird,
            WorldClickHandler(this, 6)
        )

    }

    override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate, so the value is already in place for anything the base class
        // runs during creation.
        currentTab = if (bundle != null) bundle.getInt("world_current_tab", DEFAULT_TAB) else DEFAULT_TAB
        super.onCreate(bundle)
    }

    override fun onResume() {
        super.onResume()
        // Repeats the refresh from initListener on every resume, so the current no-social-mode
        // setting is picked up.
        viewModel.event.value = SocialModeManager.isNoSocialModeEnabled()
        viewModel.reload()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the tab, or 0 when the state is empty. onCreate reads it back under this key.
        outState.putInt("world_current_tab", (viewModel.state.value as Int?) ?: 0)
        super.onSaveInstanceState(outState)
    }

    /**
     * Only the bottom system inset is applied, as padding on themeLayout.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyBottomPaddingInset(
            bindingHolder.binding.themeLayout,
            insets
        )
    }

}
