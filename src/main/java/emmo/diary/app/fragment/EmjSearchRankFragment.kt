/*
 * Builds a tab strip over a ViewPager for emoji ranking pages. Tab titles come from one string
 * array, and the pages come from EmjRankPageAdapter, which is fed a second string array of search
 * keys. The single setup path is init, then initView. initView fills the titles, styles the strip
 * from the current theme color, installs a CommonNavigator whose adapter creates each tab view and
 * the pill indicator, attaches the pager adapter and finally binds the strip to the pager so
 * swipes and tab taps stay in step.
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
import emmo.diary.app.adapter.EmjRankPageAdapter

class EmjSearchRankFragment : EMMOFragment(), View.OnClickListener {
    /**
     * Tab titles, read by the navigator adapter for both the tab count and each label; filled once
     * in initView, so running initView again would duplicate every tab.
     */
    private var mDataList: MutableList<String> = ArrayList()
    private lateinit var mMagicIndicator: MagicIndicator
    private lateinit var mViewPager: ViewPager

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mDataList.addAll(resources.getStringArray(R.array.emj_rank_title_array))
        mMagicIndicator = findViewById(R.id.emj_search_rank_mi_category) as MagicIndicator
        // Example: a theme color of 0xFF3366CC gives alpha 229, red 45, green 91 and blue 183, so
        // alpha is reduced too and the strip becomes slightly see-through as well as darker.
        val topBgColor = F.mThemeType.bgColor
        // Indicator background is the theme color scaled to 90% on every channel
        mMagicIndicator.setBackgroundColor(
            Color.argb(
                ((topBgColor shr 24 and 0xff) * 0.9).toInt(),
                ((topBgColor shr 16 and 0xff) * 0.9).toInt(),
                ((topBgColor shr 8 and 0xff) * 0.9).toInt(),
                ((topBgColor and 0xff) * 0.9).toInt()
            )
        )
        mViewPager = findViewById(R.id.emj_search_rank_vp_content) as ViewPager
        val commonNavigator = CommonNavigator(mContext)
        // Sets the pivot at 35% across the strip, so a selected tab is scrolled toward the left
        // third rather than to the center.
        commonNavigator.setScrollPivotX(0.35f)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // Uses the navigator's own context, not the nullable context argument.
                val simplePagerTitleView = SimplePagerTitleView(commonNavigator.context)
                simplePagerTitleView.text = mDataList[index]
                // The size is given in raw pixels because the dimension is already resolved to
                // pixels; using SP here would scale it a second time.
                simplePagerTitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    commonNavigator.resources.getDimensionPixelSize(R.dimen.x28).toFloat()
                )
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"))
                // Selected text is white so it shows on the black indicator pill set in
                // getIndicator.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"))
                val paddingHorizontal =
                    commonNavigator.resources.getDimensionPixelSize(R.dimen.x38)
                val paddingVertical =
                    commonNavigator.resources.getDimensionPixelSize(R.dimen.y10)
                simplePagerTitleView.setPadding(
                    paddingHorizontal,
                    paddingVertical,
                    paddingHorizontal,
                    paddingVertical
                )
                simplePagerTitleView.typeface = Typeface.DEFAULT_BOLD
                // Each listener captures its own index; changing the pager page is enough, because
                // the binding at the end of initView moves the indicator.
                simplePagerTitleView.setOnClickListener {
                    vibratorAndSound()
                    mViewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = WrapPagerIndicator(commonNavigator.context)
                indicator.fillColor = Color.parseColor("#000000")
                // A minimum width keeps the pill at least x108 wide under short titles.
                indicator.minimumWidth =
                    commonNavigator.resources.getDimensionPixelSize(R.dimen.x108)
                indicator.verticalPadding =
                    commonNavigator.resources.getDimensionPixelSize(R.dimen.y10)
                return indicator
            }
        }
        mMagicIndicator.navigator = commonNavigator
        // childFragmentManager throws if the fragment is not attached, so this setup must run
        // while it is attached.
        mViewPager.adapter = EmjRankPageAdapter(
            childFragmentManager,
            resources.getStringArray(R.array.emj_rank_search_key_array).toMutableList()
        )
        // Must come after both the navigator and the pager adapter are set, since it links the
        // pager's page changes to the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    /**
     * No view is routed here, so any click only plays the feedback.
     */
    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
        }
    }

    private fun setListener() {}

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_search_rank
    }
}
