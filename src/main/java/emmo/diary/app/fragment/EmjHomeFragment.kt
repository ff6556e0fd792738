package emmo.diary.app.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import emmo.diary.app.F
import emmo.diary.app.R

/**
 * Home tab of the emoji world: a pager with the followed users' works and the world feed, switched
 * by the two radio tabs above it.
 */
class EmjHomeFragment : EMMOFragment(), View.OnClickListener {

    private lateinit var mRgTab: RadioGroup
    private lateinit var mViewPager: ViewPager

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_home
    }

    override fun init() {
        val llAb = findViewById(R.id.emj_ll_ab) as LinearLayout
        // Same tinted bar as the search tab: status bar height on top, theme colour at 90%.
        llAb.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        llAb.setPadding(0, statusBarHeight, 0, 0)
        val themeColor = F.mThemeType.bgColor
        llAb.setBackgroundColor(Color.argb((Color.alpha(themeColor) * 0.9).toInt(), (Color.red(themeColor) * 0.9).toInt(),
                (Color.green(themeColor) * 0.9).toInt(), (Color.blue(themeColor) * 0.9).toInt()))
        findViewById(R.id.emj_home_tv_unread_msg_cnt)?.visibility = View.GONE
        findViewById(R.id.btn_back)?.setOnClickListener(this)

        mRgTab = findViewById(R.id.emj_home_rg_tab) as RadioGroup
        mViewPager = findViewById(R.id.emj_home_viewpager) as ViewPager
        mViewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = 2

            override fun getItem(position: Int): Fragment =
                    if (position == 0) EmjFollowFragment() else EmjWorldFragment()
        }
        // The world feed is shown first; the focus tab needs a login to list anything.
        mViewPager.currentItem = 1
        mRgTab.check(R.id.emj_home_rb_world)
        mRgTab.setOnCheckedChangeListener { _, checkedId ->
            vibratorAndSound()
            mViewPager.currentItem = if (checkedId == R.id.emj_home_rb_focus) 0 else 1
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mRgTab.check(if (position == 0) R.id.emj_home_rb_focus else R.id.emj_home_rb_world)
            }
        })
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        if (v?.id == R.id.btn_back) activity?.finish()
    }
}
