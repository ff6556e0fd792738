package app.pal.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.core.os.bundleOf
import app.comment.ui.GemstoneFragment
import app.diary.ui3.CategoryFragment
import app.net.result.StickerCategory
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.world.WorldMyMbtiActivity

/** One page per fragment of [fragments], in order; the tab labels must follow the same order. */
class ScreenPagerAdapter(activity: FragmentActivity, private val fragments: List<Fragment>) : FragmentStateAdapter(activity) {

    /** The MBTI screen's two tabs, kept in its tabFragments. */
    constructor(activity: WorldMyMbtiActivity) : this(activity, activity.tabFragments)

    /** The sticker store's tabs: mood stickers, diary stickers, then gemstones. */
    constructor(activity: StickerStoreActivity) : this(
        activity,
        StickerCategory.entries.map { CategoryFragment().apply { arguments = bundleOf("category" to it.ordinal) } } + GemstoneFragment()
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
