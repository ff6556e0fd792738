/*
 * Shows a set of picture attachments, passed in through the intent extras, as swipeable pages that
 * open on a chosen page, with a row of dots and a share button. `init` fills `mAttachAttrList` and
 * `mCurPos` from the extras before building the views. That order matters, because the dot count,
 * the adapter and the starting page all read those two fields. The share action maps the pager's
 * current page back to the same list to pick the file to send.
 */
package emmo.diary.app.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.view.magicindicator.MagicIndicator
import emmo.diary.library.view.magicindicator.ViewPagerHelper
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.PictPagerAdapter
import emmo.diary.app.model.AttachAttr
import emmo.diary.app.view.ScaleCircleNavigator
import emmo.diary.app.view.ThemeBackground

import java.io.File

class PhotoViewActivity : EMMOUnlockActivity(), View.OnClickListener {

    private val mAttachAttrList = mutableListOf<AttachAttr>()
    private var mCurPos = 0
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mLlAb: LinearLayout
    private lateinit var mViewPager: ViewPager
    private lateinit var mPhotoViewPagerAdapter: PictPagerAdapter

    override fun getLayoutResID(): Int = R.layout.activity_photo_view

    /**
     * Extras must load first, or the navigator and adapter would be built over an empty list and
     * the start page would be ignored.
     */
    override fun init() {
        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        // With no extras at all the method returns at once, leaving the list empty and the
        // position at 0.
        val extraBundle: Bundle? = intent.extras ?: return
        extraBundle?.getParcelableArrayList<AttachAttr>("attach_attr")?.let { list ->
            if (list.isNotEmpty()) {
                mAttachAttrList.addAll(list)
            }
        }
        // A missing "attach_cur_pos" falls back to page 0.
        mCurPos = extraBundle?.getInt("attach_cur_pos", 0) ?: 0
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.photo_view_ll_ab)
        // The bar's height is the status bar height plus the y100 dimension, and the top padding
        // pushes its contents below the translucent status bar. For example, a 60px status bar and
        // a 100px dimension give a 160px bar whose contents sit in the lower 100px.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100)
        )
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mViewPager = findViewById(R.id.photo_view_pager)
        // The pager background is the theme colour darkened by 0.05.
        mViewPager.setBackgroundColor(F.mThemeType.darken(0.05f))
        val indicator: MagicIndicator = findViewById(R.id.photo_view_indicator)
        val scaleCircleNavigator = ScaleCircleNavigator(this)
        // One dot per attachment; tapping a dot moves the pager to that index.
        scaleCircleNavigator.circleCount = mAttachAttrList.size
        scaleCircleNavigator.normalCircleColor = Color.parseColor("#ABABAB")
        scaleCircleNavigator.selectedCircleColor = Color.parseColor("#000000")
        scaleCircleNavigator.circleClickListener =
            ScaleCircleNavigator.OnCircleClickListener { index: Int -> mViewPager.currentItem = index }
        indicator.navigator = scaleCircleNavigator
        ViewPagerHelper.bind(indicator, mViewPager)
        mPhotoViewPagerAdapter = PictPagerAdapter(this, mAttachAttrList)
        mViewPager.adapter = mPhotoViewPagerAdapter
        // The start page is set after the adapter is attached, so the index refers to pages that
        // exist.
        mViewPager.currentItem = mCurPos
    }

    private fun setListener() {
        val viewIds = intArrayOf(R.id.btn_back, R.id.photo_view_btn_share)
        for (viewId in viewIds) {
            this.findViewById<View>(viewId).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()

            R.id.photo_view_btn_share -> {
                // The pager index is used directly as a list index, because the adapter was built
                // from this same list.
                val filePath = mAttachAttrList[mViewPager.currentItem].path
                shareFile(File(filePath), "image/*")
            }

            else -> {}
        }
    }
}
