package emmo.diary.app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import emmo.diary.app.fragment.EmjUserSearchFragment
import emmo.diary.app.fragment.EmjWorkSearchFragment

/**
 * Search result pages, one per title: the first lists works, the others users. Both pages take
 * their keywords from the search event.
 */
class EmjSearchPageAdapter(fm: FragmentManager, private val mData: List<String>)
    : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return mData.size
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) EmjWorkSearchFragment() else EmjUserSearchFragment()
    }
}
