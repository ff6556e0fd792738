/*
 * Builds one EmjRankFragment page per string in the list, so the page count equals the list size,
 * and hands each page its index and string as arguments.
 */
package emmo.diary.app.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import emmo.diary.app.fragment.EmjRankFragment

class EmjRankPageAdapter(fm: FragmentManager, private val mData: List<String>)
    : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return mData.size
    }

    /**
     * Whatever reads these arguments must use the keys "emj_rank_pos" and "emj_rank_category" set
     * here.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = EmjRankFragment()
        val bundle = Bundle()
        bundle.putInt("emj_rank_pos", position)
        bundle.putString("emj_rank_category", mData[position])
        fragment.arguments = bundle
        return fragment
    }
}
