package emmo.diary.app.view.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.world.DiaryListFragment
import app.world.FeedFragment
import app.world.ProfileListFragment
import app.world.UserListFragment

/**
 * Pages of a fragment's tab pager. Kind 0 is the world's main tabs, in title order: diary list,
 * feed, profile list, user list.
 */
class TabPagerAdapter(fragment: Fragment, val kind: Int) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> DiaryListFragment()
        1 -> FeedFragment()
        2 -> ProfileListFragment()
        3 -> UserListFragment()
        else -> throw IllegalArgumentException("Invalid position: $position")
    }
}
