/*
 * Supplies one MonthDiaryFragment per Month to a custom FragmentStatePagerAdapter, keeping the
 * fragments it creates in an insertion-ordered map keyed by position. getItem reuses a cached
 * fragment or makes a new one, gives it the month and its position as arguments, and records it.
 * onDestroyItem trims the map to twelve entries, removing the earliest-inserted keys first.
 */
package emmo.diary.app.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import emmo.diary.app.fragment.MonthDiaryFragment
import emmo.diary.app.model.Month
import emmo.diary.app.view.recyclerviewpager.FragmentStatePagerAdapter

class MonthPageAdapter(
        fragmentManager: FragmentManager, data: List<Month>
) : FragmentStatePagerAdapter(fragmentManager) {
    private val mData: List<Month> = data
    private val mFragmentCache: LinkedHashMap<Int, Fragment> = LinkedHashMap()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItem(position: Int, savedState: Fragment.SavedState?): Fragment {
        var f: Fragment = if (mFragmentCache.containsKey(position)) {
            mFragmentCache[position]!!
        } else {
            MonthDiaryFragment()
        }
        // A new fragment has no arguments yet, so it always takes this branch and receives its
        // Month and index.
        if (savedState == null || f.arguments == null) {
            val bundle = Bundle()
            bundle.putParcelable("month", mData[position])
            bundle.putInt("month_pos", position)
            f.arguments = bundle
        } else if (!mFragmentCache.containsKey(position)) {
            f.setInitialSavedState(savedState)
        }

        // Re-putting an existing key keeps its first insertion slot in a LinkedHashMap, so
        // eviction follows first creation rather than recent use.
        mFragmentCache[position] = f
        return f
    }

    override fun onDestroyItem(position: Int, fragment: Fragment) {
        // The destroyed fragment is not removed directly. Example: with 14 cached, the loop drops
        // the two oldest keys, whatever their positions.
        while (mFragmentCache.size > 12) {
            val keys: Set<Int> = mFragmentCache.keys
            val indexes = keys.toIntArray()
            mFragmentCache.remove(indexes[0])
        }
    }
}
