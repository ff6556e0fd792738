package emmo.diary.app.activity

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import emmo.app.common.util.ImageLoaderUtil
import emmo.app.common.util.NumberParser
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.CircleMenuAdapter
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.dialog.ChooseWeatherDialog
import emmo.diary.app.dialog.EmjDescDialog
import emmo.diary.app.model.Emj
import emmo.diary.app.model.WeatherEntity
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.util.WeatherUtils
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.circlemenu.CircleMenu
import java.util.Calendar
import java.util.Date

class DiaryEditActivity : EMMOUnlockActivity(),
        View.OnClickListener,
        TextWatcher,
        CursorColorAdapter.OnCursorColorSelectListener,
        TitleBgAdapter.OnTitleBgSelectListener,
        KeyboardListenerView.KeyboardStateChangedListener {

    private var mLlSaveDraft: View? = null

    //标题编辑框
    private lateinit var mEtTitle: EditText

    //心情选择区域
    private lateinit var mLlSelectEmj: LinearLayout

    //心情图片
    private lateinit var mImgEmj: ImageView

    //确认退出对话框
    private var mLlConfirmExit: View? = null

    //圆盘菜单容器
    private lateinit var mRlCircleMenu: RelativeLayout

    //圆盘菜单
    private lateinit var mCircleMenu: CircleMenu

    private lateinit var mTvHowDay: TextView

    private lateinit var mBtnEmjNext: ImageView

    private lateinit var mBtnEmjPre: ImageView

    //当前选中的心情
    internal var mEmj: Emj? = null

    //心情列表当前页
    private var mEmjCurrPage: Int = 0
    //心情列表总页数
    private var mEmjTotalPage: Int = 0

    //当前页的心情数据
    private val mEmjList: MutableList<Emj> = mutableListOf()
    //所有心情数据
    private val mEmjAll: MutableList<Emj> = mutableListOf()

    //日记编辑时间
    internal var mDate = Date().time
    private lateinit var mTvDate: TextView
    private lateinit var mTvWeek: TextView

    //选择天气
    internal var mWeather: WeatherEntity = WeatherUtils.getWeatherList()[0]
    internal lateinit var imvWeather: ImageView
    private lateinit var dvChooseWeather: ChooseWeatherDialog

    //日期选择
    private var mLlDatePick: View? = null

    //时间tag选择
    private var mLlTimeTagPick: View? = null

    //无定位权限
    private var mLlLocationPermission: View? = null


    /**
     * 更新日期信息
     */
    private fun updateDateInfo() {
        // "E." is the short day name with a period; "MM.dd" gives two-digit month and day.
        val week = DateUtil.longToString(mDate, "E.")
        val date = DateUtil.longToString(mDate, "MM.dd")
        mTvWeek.text = week
        mTvDate.text = date
    }

    /**
     * 设置天气
     */
    private fun initWeather() {
        imvWeather.setImageResource(mWeather.src)
        imvWeather.setOnClickListener(View.OnClickListener {
            vibratorAndSound()
            hideSoftInput()
            // The one dialog is reused: the default and the listener are set again on every tap,
            // so a pick updates both the stored weather and the icon.
            dvChooseWeather.setDefaultWeather(mWeather)
            dvChooseWeather.setOnWeatherSelect { weather ->
                mWeather = weather
                imvWeather.setImageResource(weather.src)
            }
            dvChooseWeather.show()
        })
    }

    private fun setEmj() {
        if (mEmj != null) {
            // Type 0 moods are built-in images picked by the number in path and by the diary's
            // month; any other type is loaded from a file path.
            if (mEmj!!.type == 0) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = mDate

                // The month comes from the diary time, not the current time, and Calendar.MONTH
                // counts from 0.
                val month = cal.get(Calendar.MONTH)
                mImgEmj.setImageResource(
                        EmjUtil.getEmjImgInArray(
                                this, NumberParser.parseInt(mEmj!!.path.toString()), month))
            } else {
                ImageLoaderUtil.displayFromSDCard(mEmj!!.path, mImgEmj, DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.img_transparent)
                        .showImageForEmptyUri(R.mipmap.img_kx)
                        .showImageOnFail(R.mipmap.img_kx).cacheInMemory(true).cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build())
            }
            // Picking a mood always overwrites the title with the mood's description.
            mEtTitle.setText(mEmj!!.desc)
        }
    }

    private fun initEmjSelect() {
        mLlSelectEmj = findViewById<View>(R.id.diary_editor_ll_select_emj) as LinearLayout
        mLlSelectEmj.setBackgroundColor(F.mThemeType.bgColor)
        mTvHowDay = findViewById<View>(R.id.diary_editor_tv_how_day) as TextView
        setHowDayBg()
        mBtnEmjPre = findViewById<View>(R.id.diary_editor_btn_emj_pre) as ImageView
        mBtnEmjNext = findViewById<View>(R.id.diary_editor_btn_emj_next) as ImageView

        mRlCircleMenu = findViewById(R.id.diary_editor_rl_circle_menu)
        // The circle menu area is a square as wide as the display.
        mRlCircleMenu.layoutParams =
                LinearLayout.LayoutParams(F.mDisplayWidth, F.mDisplayWidth)

        mCircleMenu = findViewById(R.id.diary_editor_circle_menu)
        // 查询所有心情
        mEmjAll.addAll(Emj.CREATOR.queryAll())
        // Page count rounds up to whole pages of 10, so 23 moods give 2 + 1 = 3 pages; with no
        // moods it is 0 and the page stays 1.
        mEmjTotalPage = mEmjAll.size / 10 + if ((mEmjAll.size % 10 > 0)) 1 else 0
        mEmjCurrPage = 1
        initEmjPager()

        mCircleMenu.setOnItemClickListener(object : CircleMenu.OnMenuItemClickListener {
            override fun onClick(view: View, position: Int) {
                vibratorAndSound()
                // The position counts within the current page, because mEmjList holds only that
                // page's slice, not all moods.
                mEmj = mEmjList[position]
                setEmj()
                toggleSelectEmjView()
            }

            override fun onLongClick(view: View, position: Int) {
                val emj = mEmjList[position]
                EmjDescDialog(this@DiaryEditActivity, emj.desc.toString())
                        .setClickedView(view).show()
            }
        })
    }

    private fun setHowDayBg() {
        val typeArray = resources.obtainTypedArray(R.array.label_bg)
        val pos = F.mMonthLabelPos
        // The fallback label is used when the entry at the stored position holds no resource.
        val bgId = typeArray.getResourceId(pos, R.mipmap.label_3_)
        mTvHowDay.setBackgroundResource(bgId)

        // Padding is set after the background because setting a background drawable can replace
        // the view's padding with the drawable's own.
        mTvHowDay.setPadding(resources.getDimensionPixelSize(R.dimen.x36), 0,
                resources.getDimensionPixelSize(R.dimen.x36),
                resources.getDimensionPixelSize(R.dimen.y12))
    }

    private fun initEmjPager() {
        // Previous shows only past page 1; next hides on the last page, and also when there are no
        // pages at all, since 1 >= 0.
        mBtnEmjPre.visibility = if (mEmjCurrPage > 1) View.VISIBLE else View.INVISIBLE
        mBtnEmjNext.visibility = if (mEmjCurrPage >= mEmjTotalPage) View.INVISIBLE else View.VISIBLE

        this.mEmjList.clear()

        // Only the current page (at most 10 moods) goes into the circle menu. Page 3 of 23 moods
        // slices 20 until 23, and the last page always ends at the list size, so an empty list
        // gives an empty slice.
        val start = (mEmjCurrPage - 1) * 10
        val end = if (mEmjCurrPage < mEmjTotalPage) mEmjCurrPage * 10 else this.mEmjAll.size
        mEmjList.addAll(mEmjAll.subList(start, end))

        val cal = Calendar.getInstance()
        cal.timeInMillis = mDate
        val month = cal.get(Calendar.MONTH)

        val adpEmjList = CircleMenuAdapter(this, mEmjList, month)
        mCircleMenu.adapter = adpEmjList
        mCircleMenu.refreshMenuItems()
    }

    private fun initConfirmExitDialog() {
        mLlConfirmExit = findViewById(R.id.diary_editor_ll_confirm_exit)
        mLlConfirmExit!!.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.diary_editor_ll_confirm_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

    private fun initDatePickDialog() {
        mLlDatePick = findViewById(R.id.diary_editor_ll_date_pick)
        mLlDatePick!!.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.diary_editor_ll_date_pick_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

    private fun initSaveDraftDialog() {
        mLlSaveDraft = findViewById(R.id.diary_editor_ll_save_draft)
        mLlSaveDraft!!.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.diary_editor_ll_save_draft_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

    private fun initLocationPermissionDialog() {
        mLlLocationPermission = findViewById(R.id.diary_editor_ll_location_permission)
        mLlLocationPermission!!.setBackgroundColor(
                F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.diary_editor_ll_location_permission_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

    private fun initTimeTagPickDialog() {
        mLlTimeTagPick = findViewById(R.id.dairy_editor_ll_time_tag)
        mLlTimeTagPick!!.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.dairy_editor_ll_time_tag_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

}
