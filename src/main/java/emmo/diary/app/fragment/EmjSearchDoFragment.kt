/*
 * Shows a row of category titles over a paged content area, both built from the string array
 * R.array.emj_search_array. initView fills mDataList first. It then builds a CommonNavigator whose
 * adapter makes one bold title per entry with a shared wrap indicator, and hands the same list to
 * EmjSearchPageAdapter for the pages. ViewPagerHelper then ties the indicator to the pager, and a
 * title tap moves the pager to that title's index, so title order and page order match.
 */
package emmo.diary.app.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.viewpager.widget.ViewPager
import emmo.diary.app.view.magicindicator.MagicIndicator
import emmo.diary.library.view.magicindicator.ViewPagerHelper
import emmo.diary.library.view.magicindicator.buildins.commonnavigator.CommonNavigator
import emmo.diary.library.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import emmo.diary.library.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import emmo.diary.library.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import emmo.diary.library.view.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import emmo.diary.library.view.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.EmjSearchPageAdapter

class EmjSearchDoFragment : EMMOFragment(), View.OnClickListener {

    private lateinit var mViewPager: ViewPager
    private lateinit var mMagicIndicator: MagicIndicator
    private var mDataList: MutableList<String> = arrayListOf()

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        // Every title and page reads this list by index, so it must be filled before either
        // adapter is set.
        mDataList.addAll(resources.getStringArray(R.array.emj_search_array))

        mMagicIndicator = findViewById(R.id.emj_search_do_mi_category) as MagicIndicator

        // Indicator background: theme color with every channel scaled to 90%
        val themeColor = F.mThemeType.bgColor
        // Channels are truncated by toInt, so an alpha of 255 becomes 229 and a red of 100 becomes
        // 90.
        val indicatorColor = Color.argb((Color.alpha(themeColor) * 0.9).toInt(), (Color.red(themeColor) * 0.9).toInt(),
                (Color.green(themeColor) * 0.9).toInt(), (Color.blue(themeColor) * 0.9).toInt())
        mMagicIndicator.setBackgroundColor(indicatorColor)

        mViewPager = findViewById(R.id.emj_search_do_vp_content) as ViewPager
        // Keeps up to five pages on each side of the current one alive instead of rebuilding them
        // on swipe.
        mViewPager.offscreenPageLimit = 5
        val navigator = CommonNavigator(mContext)
        navigator.scrollPivotX = 0.35f
        navigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // One indicator is drawn behind the selected title; its black fill sits under the
                // white selected text set below.
                val indicator = WrapPagerIndicator(navigator.context)
                indicator.fillColor = Color.parseColor("#000000")
                indicator.minimumWidth = navigator.resources.getDimensionPixelSize(R.dimen.x308)
                indicator.verticalPadding = navigator.resources.getDimensionPixelSize(R.dimen.y10)
                return indicator
            }

            override fun getTitleView(context: Context, i: Int): IPagerTitleView? {
                val titleView = SimplePagerTitleView(navigator.context)
                // i is the title's position, which is also the page index used in the click
                // handler.
                titleView.text = mDataList[i]
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, navigator.resources.getDimensionPixelSize(R.dimen.x28).toFloat())
                titleView.normalColor = Color.parseColor("#000000")
                titleView.selectedColor = Color.parseColor("#ffffff")

                val padding = navigator.resources.getDimensionPixelSize(R.dimen.x138)
                val paddingY = navigator.resources.getDimensionPixelSize(R.dimen.y10)
                titleView.setPadding(padding, paddingY, padding, paddingY)

                titleView.typeface = Typeface.DEFAULT_BOLD

                titleView.setOnClickListener {
                    vibratorAndSound()
                    // Jumps straight to the page at the tapped title's index.
                    mViewPager.currentItem = i
                }
                return titleView
            }
        }

        mMagicIndicator.navigator = navigator

        // childFragmentManager throws if this fragment is not attached.
        mViewPager.adapter = EmjSearchPageAdapter(childFragmentManager, mDataList)

        // Syncs the indicator with page swipes, so the selected title and indicator follow the
        // pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        val id = v?.id ?: return
    }

    private fun setListener() {
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_search_do
    }
}
