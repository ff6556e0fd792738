package emmo.diary.app.view.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.world.DiaryListFragment
import app.net.params.MessageCategory
import app.world.FeedFragment
import app.world.MessageListFragment
import app.world.ProfileListFragment
import app.world.UserListFragment

/**
 * Pages of a fragment's tab pager. Kind 0 is the world's main tabs, in title order: diary list,
 * feed, profile list, user list; kind 1 the messages tab's lists, one per MessageCategory in entry order.
 */
class TabPagerAdapter(fragment: Fragment, val kind: Int) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = if (kind == 1) MessageCategory.entries.size else 4

    override fun createFragment(position: Int): Fragment = if (kind == 1) MessageListFragment().apply {
        arguments = bundleOf("message_category" to MessageCategory.entries[position].typeId)
    } else when (position) {
        0 -> DiaryListFragment()
        1 -> FeedFragment()
        2 -> ProfileListFragment()
        3 -> UserListFragment()
        else -> throw IllegalArgumentException("Invalid position: $position")
    }
}
