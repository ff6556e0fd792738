/*
 * Builds ViewPager2 pages for one of three tab sets chosen by mode. Mode 0 builds two fragments
 * and mode 1 three. Any other mode builds one MessageListFragment per MessageCategory entry,
 * passing the entry's typeId under "message_category". The page count is titles.size in every
 * mode, so titles must not exceed the pages a mode can build: extra positions throw
 * IllegalArgumentException, or IndexOutOfBoundsException for message categories.
 */
package app.draw

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseActivity
import app.diary.ui3.LocationMapFragment
import app.diary.ui3.PlanetFragment
import app.net.params.MessageCategory
import app.world.MessageListFragment
import diary.fontsettings.FontSettingsFragment
import diary.fontsettings.HomeWallpaperFragment
import diary.fontsettings.WallpaperEditorHost

class TabPagerAdapter(
    activity: BaseActivity<*, *>,
    val titles: Array<String>,
    val mode: Int
) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        val frag: Fragment
        when (mode) {
            0 -> {
                frag = when (position) {
                    0 -> PlanetFragment()
                    1 -> LocationMapFragment()
                    else -> throw IllegalArgumentException("Invalid position: $position")
                }
            }
            1 -> {
                frag = when (position) {
                    0 -> FontSettingsFragment()
                    1 -> WallpaperEditorHost()
                    2 -> HomeWallpaperFragment()
                    else -> throw IllegalArgumentException("Invalid position: $position")
                }
            }
            else -> {
                // position indexes MessageCategory.entries in declaration order, so tab 0 shows
                // the first declared category.
                val category = MessageCategory.entries[position]
                frag = MessageListFragment()
                val args = Bundle()
                args.putInt("message_category", category.typeId)
                frag.setArguments(args)
            }
        }
        return frag
    }

    override fun getItemCount(): Int = when (mode) {
        0 -> titles.size
        1 -> titles.size
        else -> titles.size
    }
}
