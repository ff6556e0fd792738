package emmo.diary.app.activity

import android.content.res.Resources
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.adapter.sticker.StickerPagerAdapter
import emmo.diary.app.util.sticker.StickerCategoryManager
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.soulplanet.SizeUtils
import emmo.diary.app.view.sticker.StickerLayout

class DiaryEditActivity : EMMOUnlockActivity(), View.OnClickListener, TextWatcher,
    CursorColorAdapter.OnCursorColorSelectListener, TitleBgAdapter.OnTitleBgSelectListener,
    KeyboardListenerView.KeyboardStateChangedListener {

    lateinit var mSvContent: ScrollView
    lateinit var stickerLayout: StickerLayout
    lateinit var tabStickerIcon: CommonTabLayout
    private lateinit var vpSticker: ViewPager2
    private var mAttachShow = false
    private var mSticker = ""
    private lateinit var mEtTitle: EditText
    private lateinit var mEtContent: EditText
    private lateinit var mRvCursorColor: RecyclerView
    private lateinit var mKlContent: KeyboardListenerView
    private lateinit var mLlToolBox: LinearLayout
    private lateinit var mLlAttach: LinearLayout
    private lateinit var llTabSticker: LinearLayout
    private lateinit var llSticker: LinearLayout
    private lateinit var imvCloseSticker: ImageView
    private lateinit var mRvTitleBg: RecyclerView
    private lateinit var stickerPagerAdapter: StickerPagerAdapter
    private fun initSticker() {

        // Restores stickers only when saved sticker data was handed in; otherwise the layout
        // starts empty.
        if (mSticker != "") stickerLayout.restore(mSticker)
        //贴纸工具栏
        llTabSticker.setBackgroundColor(F.mThemeType.darken(0.05f))
        imvCloseSticker.setBackgroundColor(F.mThemeType.darken(0.05f))
        StickerCategoryManager.categoryList.toTypedArray()

        tabStickerIcon.setIndicatorColor(F.mThemeType.lighten(0.05f))
        // Tabs and pager pages are both built from StickerCategoryManager.categoryList in the same
        // order, so tab index i always matches page i.
        tabStickerIcon.setTabData(ArrayList<CustomTabEntity>(StickerCategoryManager.categoryList))

        tabStickerIcon.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vibratorAndSound()
                // Tab taps jump straight to the page without a slide animation.
                vpSticker.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        var lastPosition = 0
        stickerPagerAdapter = StickerPagerAdapter()
        stickerPagerAdapter.submitList(StickerCategoryManager.categoryList)
        vpSticker.adapter = stickerPagerAdapter

        vpSticker.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    if (positionOffsetPixels == 0) {
                        //没动画
                    } else {
                        //有动画
                        if (lastPosition < position) {
                            //补偿过程从右向左滑动 越变越大 例如1.1 1.5 1.8 2.1 2.5
                            (positionOffset + 1).toInt()
                            positionOffset >= 0.5
                        } else {
                            //从左向右滑动 越变越小1.8 1.5 1.1 0.9 0.8 0.5 0.2
                            positionOffset <= 0.5
                        }
                    }
                    // lastPosition is only taken once a page has fully settled (offset 0), never
                    // mid-swipe.
                    if (positionOffset == 0f) lastPosition = position


                }

                override fun onPageSelected(position: Int) {
                    // Keeps the tab indicator in step when the user swipes pages instead of
                    // tapping tabs.
                    tabStickerIcon.currentTab = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_SETTLING ->
                            if (lastPosition != state) {
                                lastPosition = state
                            }
                    }
                }
            })


        stickerPagerAdapter.mOnStickerSelectListener =
            object : StickerPagerAdapter.OnStickerSelectListener {
                override fun onStickerSelectListener(resId: Int) {
                    val width =
                        SizeUtils.dp2px(this@DiaryEditActivity, 80f)
                    // Places the sticker 80dp wide, 80dp below the current scroll top, so it lands
                    // in the visible area. For example, with scrollY 500px on a 2.0-density
                    // screen, offsetY is 500 + 160 = 660px.
                    stickerLayout.addSticker(
                        icon = resId,
                        width = width,
                        addTime = null,
                        location = 0,
                        originalWidth = 0,
                        originalHeight = 0,
                        offsetY = mSvContent.scrollY + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            80f,
                            Resources.getSystem().displayMetrics
                        )
                            .toInt()
                    )
                }
            }

    }


    private fun setListener() {
        // Every id here must exist in the current layout, because a missing view makes
        // setOnClickListener throw.
        intArrayOf(
            R.id.btn_back,
            R.id.btn_save,
            R.id.diary_editor_ll_date,
            R.id.diary_editor_img_emj,
            R.id.diary_editor_btn_circle_menu_close,
            R.id.diary_editor_ll_select_emj,
            R.id.diary_editor_btn_attach,
            R.id.diary_editor_btn_photo,
            R.id.diary_editor_btn_video,
            R.id.diary_editor_btn_free_sticker,
            R.id.diary_editor_btn_audio,
            R.id.diary_editor_btn_align,
            R.id.diary_editor_btn_insert_time,
            R.id.diary_editor_btn_draw,
            R.id.diary_editor_btn_todo,
            R.id.diary_editor_btn_sticker,
            R.id.diary_editor_btn_emj_pre,
            R.id.diary_editor_btn_emj_next,
            R.id.diary_editor_ll_confirm_exit,
            R.id.diary_editor_btn_confirm_exit,
            R.id.diary_editor_btn_continue_edit,
            R.id.diary_editor_date_pick,
            R.id.diary_editor_btn_date_pick_cancel,
            R.id.diary_editor_btn_date_pick_confirm,
            R.id.diary_editor_ll_save_draft,
            R.id.diary_editor_btn_save_drafts_no,
            R.id.diary_editor_btn_save_drafts_yes,
            R.id.dairy_editor_ll_time_tag,
            R.id.dairy_editor_btn_time_tag_cancel,
            R.id.dairy_editor_btn_time_tag_confirm,
            R.id.diary_editor_ll_location_permission_no,
            R.id.diary_editor_ll_location_permission_yes,
            R.id.imv_close_sticker

        ).forEach { findViewById<View>(it).setOnClickListener(this) }
        //日期标记横线按钮
        findViewById<View>(R.id.diary_editor_btn_insert_time).setOnLongClickListener {
            vibratorAndSound()
            showTimeTagBlock()
            // Returning true consumes the long press, so the plain click handler for this button
            // does not also fire.
            return@setOnLongClickListener true
        }
        mKlContent.setKeyboardStateChangedListener(this)

        //选中标题栏后，切换选择颜色的列表
        mEtTitle.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                mLlToolBox.setVisibility(View.GONE)
                mLlAttach.setVisibility(View.GONE)
                mAttachShow = false
                mRvCursorColor.setVisibility(View.GONE)
            }
            // The title background list is shown only while the title has focus.
            mRvTitleBg.setVisibility(if (hasFocus) View.VISIBLE else View.GONE)
        }
        //编辑内容 光标启用 toolbar
        mEtContent.setOnFocusChangeListener { v, hasFocus ->

            if (hasFocus) {
                // Content focus closes the attachment and sticker panels and the title background
                // list.
                mLlAttach.setVisibility(View.GONE)
                llSticker.visibility=View.GONE
                mAttachShow = false
                mRvTitleBg.setVisibility(View.GONE)

            }
            mLlToolBox.setVisibility(if (hasFocus) View.VISIBLE else View.GONE)
            // The cursor color list needs both content focus and the colorful-diary setting turned
            // on.
            mRvCursorColor.setVisibility(if (hasFocus && F.mSetColorfulDaily) View.VISIBLE else View.GONE)

        }
        // Only the body text is watched for changes, not the title.
        mEtContent.addTextChangedListener(this)
    }

}
