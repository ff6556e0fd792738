/*
 * Supplies ViewPager2 pages for one of two screens, chosen by constructor. The search screen has
 * two keyword-driven fragments; the user screen has two content lists and a posts page. The single
 * userId field carries either the user id or the search keyword. Each fragment receives it through
 * its arguments bundle under the key its screen uses.
 */
package emmo.diary.app.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.world.ContentListFragment
import app.world.SearchFragment
import app.world.SearchFragment2
import app.world.UserPostsFragment
import emmo.diary.app.activity.world.WorldSearchEmjActivity

class TabPagerAdapter : FragmentStateAdapter {
    /**
     * 0 selects the search set and 1 the user set; any value other than 0 gives three pages.
     */
    val tabSet :  Int
    val userId : String

    /**
     * User screen: three pages, with the id passed under "user_id".
     */
    constructor(activity: FragmentActivity, userId: String) : super(activity) {
        this.tabSet = 1
        this.userId = userId
    }
    constructor(activity: WorldSearchEmjActivity,initialKeyword: String): super(activity) {
        this.tabSet = 0
        // The keyword is stored in userId and later passed under the "keyword" key.
        this.userId = initialKeyword
    }

    companion object {
        private const val BASIC_TABS: Int = 0
    }

    override fun getItemCount(): Int {
        return when(tabSet) {
            BASIC_TABS ->2
            else -> 3
        }
    }

    /**
     * A position outside the page count throws IllegalArgumentException.
     */
    override fun createFragment(position: Int): Fragment {
        val id = userId
        return when(tabSet) {
            BASIC_TABS -> {
                when (position) {
                    0 -> SearchFragment2().apply {
                        arguments= bundleOf("keyword" to id )
                    }

                    1 -> SearchFragment().apply {
                        arguments= bundleOf("keyword" to id )
                    }

                    else -> {
                        throw IllegalArgumentException("Invalid position: $position")
                    }
                }
            }
            else -> {
                when (position) {
                    // The first two user pages are the same fragment class, told apart only by
                    // content_type 1 or 2.
                    0 -> ContentListFragment().apply {
                        arguments = bundleOf("user_id" to id, "content_type" to 1)
                    }
                    1 -> ContentListFragment().apply {
                        arguments =
                            bundleOf("user_id" to id, "content_type" to 2)
                    }
                    2 -> UserPostsFragment().apply {
                        arguments = bundleOf("user_id" to id)
                    }
                    else -> {
                        throw IllegalArgumentException("Invalid position: $position")
                    }
                }
            }
        }

    }

}
