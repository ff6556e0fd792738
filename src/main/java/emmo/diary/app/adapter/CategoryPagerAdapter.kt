/*
 * Supplies ViewPager2 with one CategoryFragment page per category, in the order of CATEGORIES;
 * each page learns its category only through the "category_type" argument.
 */
package emmo.diary.app.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.net.result.CategoryType
import app.comment.ui.CategoryFragment

/**
 * Adapter that manages the ViewPager2 pages for the categories.
 */
class CategoryPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    
    companion object {
        /**
         * Page count and page order both come from this list, so position 0 is ALL and position 6
         * is OTHER; reordering it reorders the pages.
         */
        val CATEGORIES = listOf(
            CategoryType.ALL,
            CategoryType.ROAD,
            CategoryType.WATER,
            CategoryType.LAND,
            CategoryType.NATURE,
            CategoryType.BUILDING,
            CategoryType.OTHER
        )
    }
    
    override fun getItemCount(): Int = CATEGORIES.size
    
    override fun createFragment(position: Int): Fragment {
        val category = CATEGORIES[position]
        return CategoryFragment().apply {
            arguments = Bundle().apply {
                putString("category_type", category.value)
            }
        }
    }
}
