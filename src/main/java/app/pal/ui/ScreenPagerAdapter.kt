package app.pal.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import emmo.diary.app.activity.world.WorldMyMbtiActivity

/** One page per fragment of [fragments], in order; the tab labels must follow the same order. */
class ScreenPagerAdapter(activity: FragmentActivity, private val fragments: List<Fragment>) : FragmentStateAdapter(activity) {

    /** The MBTI screen's two tabs, kept in its tabFragments. */
    constructor(activity: WorldMyMbtiActivity) : this(activity, activity.tabFragments)

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
