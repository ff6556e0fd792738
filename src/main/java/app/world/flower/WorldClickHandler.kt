/*
 * Handles clicks and callbacks for the world screen, branching on a kind fixed at construction.
 * Kind 0 takes a tab position, swaps the tab icons and shows one of four fragments in a single
 * transaction. Kind 1 sets the badge count. The other kinds take a View and either write a
 * HomeViewModel state or start an activity, sending logged-out users to JoinActivity where login
 * is checked.
 */
package app.world.flower

import android.view.View
import app.binding.BadgeBackgroundBinding
import app.diary.media.UserSessionManager
import app.reflect.ActivityNavigator
import app.sync2.HomeViewModel
import app.ui.warehouse.WarehouseFragment
import app.world.MainTabsFragment
import app.world.TabsFragment
import app.world.UserFragment
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.world.WorldActivity

/**
 * kind picks the branch in invoke, and p1 must match it: an Int for kinds 0 and 1 and a View
 * otherwise, or the cast throws.
 */
class WorldClickHandler(
    private val activity: WorldActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Positions 0, 1, 3 and 4 each pick a fragment. Position 2 has no branch below, so
                // every icon shows its unselected image and the transaction commits empty.
                val intVal = p1 as Int
                val binding = activity.bindingHolder.get() as BadgeBackgroundBinding
                val position = intVal
                // Selected / unselected tab icons
                binding.secondIcon.setImageResource(
                    if (position == 0) R.mipmap.world_click_2
                    else R.mipmap.world_click
                )
                // Position 1 selects the fourth icon, 3 the fifth and 4 the third, so icon order
                // does not follow position order.
                binding.fourthIcon.setImageResource(
                    if (position == 1) R.mipmap.world_click_6
                    else R.mipmap.world_click_5
                )
                binding.fifthIcon.setImageResource(
                    if (position == 3) R.mipmap.world_click_8
                    else R.mipmap.world_click_7
                )
                binding.thirdIcon.setImageResource(
                    if (position == 4) R.mipmap.world_click_4
                    else R.mipmap.world_click_3
                )
                val currentFragment = intVal
                val fm = activity.supportFragmentManager
                val trans = fm.beginTransaction()
                // A null fragment throws here, after the icons have already changed but before
                // anything is committed.
                val worldListFragment = activity.worldListFragment!!
                val flowerFragment = activity.flowerFragment!!
                val imjEditorFragment = activity.worldTabFragment!!
                val chatFragment = activity.chatFragment!!
                // Each branch adds its fragment to the shared container on first use, then shows
                // it and hides each of the other three only if it has been added.
                when (currentFragment) {
                    0 -> {
                        if (!worldListFragment.isAdded) {
                            trans.add(
                                R.id.calendar_day_grid_item_layout, worldListFragment,
                                MainTabsFragment::class.java.name
                            )
                        }
                        trans.show(worldListFragment)
                        if (flowerFragment.isAdded) trans.hide(flowerFragment)
                        if (imjEditorFragment.isAdded) trans.hide(imjEditorFragment)
                        if (chatFragment.isAdded) trans.hide(chatFragment)
                    }

                    1 -> {
                        if (!flowerFragment.isAdded) {
                            trans.add(
                                R.id.calendar_day_grid_item_layout, flowerFragment,
                                TabsFragment::class.java.name
                            )
                        }
                        trans.show(flowerFragment)
                        if (worldListFragment.isAdded) trans.hide(worldListFragment)
                        if (imjEditorFragment.isAdded) trans.hide(imjEditorFragment)
                        if (chatFragment.isAdded) trans.hide(chatFragment)
                    }

                    4 -> {
                        if (!chatFragment.isAdded) {
                            trans.add(
                                R.id.calendar_day_grid_item_layout, chatFragment,
                                UserFragment::class.java.name
                            )
                        }
                        trans.show(chatFragment)
                        if (worldListFragment.isAdded) trans.hide(worldListFragment)
                        if (flowerFragment.isAdded) trans.hide(flowerFragment)
                        if (imjEditorFragment.isAdded) trans.hide(imjEditorFragment)
                    }

                    3 -> {
                        if (!imjEditorFragment.isAdded) {
                            trans.add(
                                R.id.calendar_day_grid_item_layout, imjEditorFragment,
                                WarehouseFragment::class.java.name
                            )
                        }
                        trans.show(imjEditorFragment)
                        if (worldListFragment.isAdded) trans.hide(worldListFragment)
                        if (flowerFragment.isAdded) trans.hide(flowerFragment)
                        if (chatFragment.isAdded) trans.hide(chatFragment)
                    }
                }
                // commit is asynchronous, so the fragment switch appears after this handler
                // returns. It throws if the activity has already saved its state.
                trans.commit()
            }

            1 -> {
                // Uses the same binding as kind 0; a binding of any other type throws
                // ClassCastException.
                val count = p1 as Int
                val bt = activity.bindingHolder.get() as BadgeBackgroundBinding
                bt.badgeView.setBadgeCount(count)
            }

            2 -> {
                val v = p1 as View
                // When state is null or not 0, a tap sets it to 0; a tap while it is already 0
                // scrolls the world list to the top instead. Example: from state 1, two taps give
                // state 0 and then a scroll.
                val stateValue = (activity.viewModel as HomeViewModel).state.value as Int?
                if (stateValue == null || stateValue != 0) {
                    (activity.viewModel as HomeViewModel).mutableState.value = 0
                } else {
                    val fragment =  activity.worldListFragment
                    fragment?.scrollCurrentToTop()
                }
            }

            3 -> {
                // Sets state 1 without checking login, unlike kinds 4 and 5.
                val v = p1 as View
                (activity.viewModel as HomeViewModel).mutableState.value = 1
            }

            4 -> {
                val v = p1 as View
                // Logged-in users open EmjDrawActivity and others go to JoinActivity, with no
                // extras in either case.
                if (UserSessionManager.isLoggedIn()) {
                    ActivityNavigator.start(
                        activity,
                        EmjDrawActivity::class.java, null
                    )
                } else {
                    ActivityNavigator.start(
                        activity,
                        JoinActivity::class.java, null
                    )
                }
            }

            5 -> {
                val v = p1 as View
                // Kind 5 sets state 3 and the default branch sets state 4, each only when the user
                // is logged in.
                if (UserSessionManager.isLoggedIn()) {
                    (activity.viewModel as HomeViewModel).mutableState.value = 3
                } else {
                    ActivityNavigator.start(
                        activity,
                        JoinActivity::class.java, null
                    )
                }
            }

            else -> {
                val v = p1 as View
                // Any kind other than 0 to 5 ends up here, so an unexpected kind still needs a
                // View argument.
                if (UserSessionManager.isLoggedIn()) {
                    (activity.viewModel as HomeViewModel).mutableState.value = 4
                } else {
                    ActivityNavigator.start(
                        activity,
                        JoinActivity::class.java, null
                    )
                }
            }
        }
    }

}
