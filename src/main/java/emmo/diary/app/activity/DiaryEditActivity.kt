package emmo.diary.app.activity

import android.graphics.Color
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.CommonTabLayout
import de.greenrobot.event.EventBus
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.adapter.sticker.StickerPagerAdapter
import emmo.diary.app.dialog.AudioDialog
import emmo.diary.app.dialog.ChooseWeatherDialog
import emmo.diary.app.model.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.model.WeatherEntity
import emmo.diary.app.util.WeatherUtils
import emmo.diary.app.view.DiaryDatePicker
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.ThemeBackground
import emmo.diary.app.view.TimeTagPickerView
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.view.sticker.StickerLayout
import java.util.ArrayList
import java.util.Date
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import emmo.diary.library.util.L
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.FontStyle
import emmo.diary.app.util.FontHelper
import emmo.diary.app.util.sticker.StickerCategoryManager
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import android.graphics.Bitmap
import com.nostra13.universalimageloader.core.DisplayImageOptions
import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.NumberParser
import emmo.diary.app.adapter.CircleMenuAdapter
import emmo.diary.app.dialog.EmjDescDialog
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.EmjUtil
import java.util.Calendar
import android.content.res.Resources
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import emmo.diary.app.view.soulplanet.SizeUtils
import emmo.diary.library.expand.hideKeyboard
import app.view.thumbnail.TagSpan
import kotlin.math.max
import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import emmo.diary.library.expand.showKeyboard
import emmo.diary.app.model.AttachAttr
import app.view.thumbnail.SpanClickMovement
import emmo.diary.app.util.GlideEngine
import emmo.diary.app.view.DiaryPhotoView
import app.view.thumbnail.PhotoSpan
import emmo.diary.app.view.easyphotos.EasyPhotos
import emmo.diary.app.view.easyphotos.callback.SelectCallback
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import emmo.diary.library.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.Arrays
import android.text.method.LinkMovementMethod
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.Permission
import emmo.diary.library.expand.loadStringRes
import emmo.diary.app.dialog.ContentDialog
import emmo.diary.app.util.AudioUtils
import app.view.thumbnail.FileSpan
import emmo.diary.app.view.DiaryAudioView
import emmo.diary.app.view.DiaryVideoView
import app.view.thumbnail.VideoSpan
import emmo.diary.app.view.easyphotos.engine.ImageEngine
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import emmo.diary.app.model.ForegroundAttr
import emmo.diary.app.model.TodoAttr
import emmo.diary.app.util.CloudStore
import emmo.diary.app.util.ColorUtil
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import emmo.diary.app.widget.AppWidgetHelper
import kotlinx.coroutines.withContext
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.AlphaAnimation
import android.os.Looper
import androidx.core.view.isVisible
import com.huawei.hms.location.HWLocation
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.maps.common.util.CoordinateConverter
import com.huawei.hms.maps.model.LatLng
import emmo.diary.app.model.UpdateUserInfoEvent

/**
 * 新建、编辑日记
 *
 * This screen edits a diary entry. With no mDiary it starts empty at the current time; otherwise
 * it restores the entry's text, spans, attachments, alignment, weather and sticker.
 * It switches its bottom panels on keyboard and focus changes, and fades the
 * overlay blocks in and out over 300 ms.
 */
class DiaryEditActivity : EMMOUnlockActivity(), View.OnClickListener, TextWatcher,
    CursorColorAdapter.OnCursorColorSelectListener, TitleBgAdapter.OnTitleBgSelectListener,
    KeyboardListenerView.KeyboardStateChangedListener {

    /**
     * Its background is cast to GradientDrawable in initView to draw the themed stroke, so the
     * layout must give it that drawable type.
     */
    private lateinit var mRlContent: View

    // 无定位权限
    private lateinit var mLlLocationPermission: View
    // 圆盘菜单容器
    private lateinit var mRlCircleMenu: RelativeLayout
    // 圆盘菜单
    private lateinit var mCircleMenu: CircleMenu

    // 时间tag选择
    private lateinit var mLlTimeTagPick: View
    /**
     * Supplies the hour and minute written into the text when the time-tag block is confirmed.
     */
    private lateinit var mTimeTagPicker: TimeTagPickerView

    // 日期选择
    private lateinit var mLlDatePick: View
    /**
     * Seeded with mDate during initView; its selectDate replaces mDate only when the date block is
     * confirmed.
     */
    private lateinit var mDatePicker: DiaryDatePicker

    // 确认退出对话框
    private lateinit var mLlConfirmExit: View
    // 心情图片
    private lateinit var mImgEmj: ImageView
    /**
     * Previous-page arrow of the emoji circle menu; initEmjPager hides it on page 1.
     */
    private lateinit var mBtnEmjPre: ImageView
    /**
     * Next-page arrow; initEmjPager hides it on the last page and when there are no pages.
     */
    private lateinit var mBtnEmjNext: ImageView
    /**
     * Shows the weekday of mDate, refreshed by updateDateInfo.
     */
    private lateinit var mTvWeek: TextView
    /**
     * Label over the emoji picker; its text is picked by whether mDate falls on today when the
     * picker fades in.
     */
    private lateinit var mTvHowDay: TextView
    /**
     * Shows month and day of mDate, refreshed by updateDateInfo.
     */
    private lateinit var mTvDate: TextView
    /**
     * Its current scrollY sets the vertical position of each newly added sticker.
     */
    lateinit var mSvContent: ScrollView
    // 标题编辑框
    private lateinit var mEtTitle: EditText
    private lateinit var mEtContent: EditText
    /**
     * Its icon is swapped by the align button between the left and centre images.
     */
    private lateinit var mBtnAlign: ImageView
    /**
     * Attachment panel; while open, mAttachShow keeps the keyboard-hidden handler from collapsing
     * the toolbars.
     */
    private lateinit var mLlAttach: LinearLayout
    /**
     * Reports keyboard state 1 (shown) or 2 (hidden) to onKeyboardStateChanged.
     */
    private lateinit var mKlContent: KeyboardListenerView

    /**
     * Title background chooser; shown only while the title field has focus.
     */
    private lateinit var mRvTitleBg: RecyclerView

    /**
     * Colour chooser; shown only while the content has focus and F.mSetColorfulDaily is on.
     */
    private lateinit var mRvCursorColor: RecyclerView

    /**
     * Themed page background coloured from F.mThemeType.
     */
    private lateinit var mThemeBg: ThemeBackground

    /**
     * Overlay asking whether to keep a draft; it is opened by back navigation on an unsaved new
     * entry.
     */
    private lateinit var mLlSaveDraft: View
    /**
     * Weather chooser; its selection callback is reassigned each time the weather icon is tapped.
     */
    private lateinit var dvChooseWeather: ChooseWeatherDialog
    /**
     * Shows the icon of mWeather and opens the weather chooser.
     */
    lateinit var imvWeather: ImageView

    // 心情选择区域
    private lateinit var mLlSelectEmj: LinearLayout

    //当前页的心情数据
    private val mEmjList: MutableList<Emj> = mutableListOf()
    //所有心情数据
    private val mEmjAll: MutableList<Emj> = mutableListOf()
    // 心情列表总页数
    private var mEmjTotalPage = 0
    // 心情列表当前页
    private var mEmjCurrPage = 0

    // 日记编辑时间
    // Defaults to the moment the activity is created.
    // 编辑/新建 日记的日期
    var mDate = Date().time

    // 定位坐标
    private var mLongitude = 0.0
    /**
     * Stays 0.0, like mLongitude, until a location result arrives; save and draft store whatever
     * value is present.
     */
    private var mLatitude = 0.0

    /**
     * Set when the user leaves through either draft choice; while true, back navigation skips the
     * draft prompt.
     */
    @JvmField
    var mIsSaved = false

    // 是否是编辑草稿
    @JvmField
    internal var mIsEditDraft = false

    // 当前编辑光标的颜色
    private var mSelectColor = Color.BLACK

    // True while the attachment panel is open. It is cleared when the keyboard opens and read when
    // the keyboard closes, so the toolbars stay put.
    // 附件布局是否显示
    private var mAttachShow = false

    // 标题背景
    private var mTitleBgPos = 0

    /**
     * Content toolbar; visible only while the content field has focus.
     */
    private lateinit var mLlToolBox: LinearLayout
    /**
     * Recording dialog; its finish callback inserts the recorded file into the content.
     */
    private lateinit var mDvAudio: AudioDialog

    /**
     * 1 means left-aligned and 2 centred when written by the align button; on restore, 1 gives
     * Gravity.LEFT and every other value gives Gravity.CENTER.
     */
    private var mAlign = 2

    // 选择天气
    // A new diary defaults to the first weather entry and to the current time.
    // 天气，本地获取
    var mWeather: WeatherEntity = WeatherUtils.weatherList.get(0)

    // 当前选中的心情
    var mEmj: Emj? = null

    // 日记
    private var mDiary: Diary? = null

    /**
     * Start of the text most recently inserted, from onTextChanged; afterTextChanged colours that
     * range.
     */
    private var lastStart = 0
    /**
     * Length of that inserted text; 0 for a pure deletion.
     */
    private var lastCount = 0
    /**
     * Offset where the last change began, from beforeTextChanged; used to find the placeholder
     * span beside a deletion.
     */
    private var deleteStart = 0
    /**
     * Number of characters the last change removed or replaced; afterTextChanged looks for a
     * deleted placeholder only when this is above 0.
     */
    private var deleteCount = 0
    /**
     * Snapshot of the whole text before the change, so the removed characters can still be read
     * after they are gone.
     */
    private var beforeText: CharSequence? = null

    // 记录贴纸数据
    private var mSticker: String = ""
    /**
     * Set when location updates are requested and cleared in onStop after the updates are removed.
     */
    private var mActiveLocationCallback: LocationCallback? = null
    /**
     * Pages of stickers, one per category in StickerCategoryManager.categoryList, in the same
     * order as the tabs.
     */
    private lateinit var stickerPagerAdapter: StickerPagerAdapter
    /**
     * Holds the placed stickers; its stickerList and child order are serialised on save and on
     * draft.
     */
    lateinit var stickerLayout: StickerLayout
    lateinit var stickerScroll: HorizontalScrollView
    private lateinit var llTabSticker: LinearLayout
    private lateinit var llSticker: LinearLayout
    /**
     * Paged sticker categories kept in step with tabStickerIcon: a tab selection moves the pager
     * and a page selection moves the tab.
     */
    private lateinit var vpSticker: ViewPager2
    private lateinit var imvCloseSticker:ImageView
    /**
     * Category tabs built from the same list as the pager, so a tab index equals a page index.
     */
    lateinit var tabStickerIcon: CommonTabLayout


    /**
     * Order matters: initView reads mDiary, mDate and mEmj, which loadExtraData fills, and
     * setListener looks up views that initView has prepared.
     */
    override fun init() {
        // Subscribes this activity so onEventMainThread receives UpdateUserInfoEvent.
        EventBus.getDefault().register(this)
        loadExtraData()
        initView()
        setListener()
    }

    /**
     * When the intent has extras, each key is read. An absent diary_date gives 0, an absent emj or
     * diary gives null, and an absent is_edit_draft gives false. When editing, initView replaces
     * mDate with the diary's own date.
     */
    private fun loadExtraData() {
        val bundle = intent.extras
        if (bundle != null) {
            mEmj = bundle.getParcelable("emj")
            mDate = bundle.getLong("diary_date") // 日记日期
            mDiary = bundle.getParcelable("diary") // 用于编辑日记
            mIsEditDraft = bundle.getBoolean("is_edit_draft") // 用于编辑草稿
        }
    }

    /**
     * Builds every view. When mDiary is present it then restores title, body, spans, alignment,
     * weather and stickers from it, and it finally prepares the overlays and the sticker panel.
     */
    private fun initView() {
        L.d("stickers-->${StickerCategoryManager.categoryList}")
        StatusBarCompat.setStatusBarColor(this, F.mThemeType.bgColor)
        StatusBarCompat.changeToLightStatusBar(this)
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mKlContent = findViewById(R.id.diary_editor_kl_content)
        mSvContent = findViewById(R.id.diary_editor_sv_content)
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)
        mRlContent = findViewById(R.id.diary_editor_rl_content)
        // Cast assumes the layout background is a GradientDrawable; the stroke is x3 wide in
        // F.mStrokeColor.
        val drawable = mRlContent.background as GradientDrawable
        drawable.setStroke(
            resources.getDimensionPixelSize(R.dimen.x3),
            F.mStrokeColor
        )
        mDvAudio = findViewById(R.id.dv_audio)
        // When recording ends, the dialog closes, the file is inserted at the cursor as an audio
        // span, and focus and keyboard return to the content.
        mDvAudio.mOnRecordFinish = {
            mDvAudio.dismiss()
            insertAudio(it)
            showSoftInputFromWindowNow(mEtContent)
            showSoftInput(mEtContent)
        }
        mTvWeek = findViewById(R.id.diary_editor_tv_week)
        mTvDate = findViewById(R.id.diary_editor_tv_date)
        mImgEmj = findViewById(R.id.diary_editor_img_emj)
        mEtTitle = findViewById(R.id.diary_editor_et_title)
        mEtContent = findViewById(R.id.diary_editor_et_content)
        imvWeather = findViewById(R.id.imv_weather)
        dvChooseWeather = findViewById(R.id.dv_choose_weather)
        stickerLayout = findViewById(R.id.stickerLayout)
        llSticker = findViewById(R.id.ll_sticker)
        tabStickerIcon = findViewById(R.id.tab_sticker_icon)
        vpSticker = findViewById(R.id.vp_sticker)
        imvCloseSticker = findViewById(R.id.imv_close_sticker)
        llTabSticker = findViewById(R.id.ll_tab_sticker)
        stickerScroll = findViewById(R.id.sticker_scroll)
        // Size is applied in pixels, taken from FontHelper for the global F.mFontSize.
        mEtContent.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            FontHelper.getDimenSizeByFontSize(this, F.mFontSize)
        )

        mLlToolBox = findViewById(R.id.diary_editor_ll_tool_box)
        mLlAttach = findViewById(R.id.diary_editor_ll_attach)
        mBtnAlign = findViewById(R.id.diary_editor_btn_align)

        mRvCursorColor = findViewById(R.id.diary_editor_rv_cursor_color)
        // Ten colour swatches per grid row.
        mRvCursorColor.layoutManager = GridLayoutManager(this, 10)
        val cursorColorAdapter = CursorColorAdapter(this)
        cursorColorAdapter.setOnCursorColorSelectListener(this)
        mRvCursorColor.adapter = cursorColorAdapter
        OverScrollDecoratorHelper.setUpOverScroll(mRvCursorColor, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)

        mRvTitleBg = findViewById(R.id.diary_editor_rv_title_bg)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvTitleBg.layoutManager = linearLayoutManager
        val titleBgAdapter = TitleBgAdapter(this)
        titleBgAdapter.setOnTitleBgSelectListener(this)
        mRvTitleBg.adapter = titleBgAdapter
        OverScrollDecoratorHelper.setUpOverScroll(mRvTitleBg, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
        // An edited diary uses its own date, overriding any diary_date extra, before the date
        // labels are drawn.
        if (null != mDiary) {
            mDate = mDiary!!.date
        }
        updateDateInfo()
        // The mood is rebuilt from the diary's path, type and rate only, so the picture matches
        // the saved entry.
        if (mDiary != null) {
            mEmj = Emj(
                path = mDiary!!.emjPath,
                type = mDiary!!.emjType,
                rate = mDiary!!.emjRate
            )
        }
        // setEmj writes the mood's desc into the title, so the saved title is set after it to win.
        setEmj()
        // Position 4 is the default title background; an edited diary's saved position replaces it
        // just below.
        setTitleBgAtPos(4)
        if (null != mDiary) {
            mEtTitle.setText(mDiary!!.title)
            setTitleBgAtPos(mDiary!!.titleBgPos)
        }
        // Stored as JSON under font_style; an empty value leaves every text view on its default
        // typeface.
        val fontStyleStr = getString(
            "font_style"
            ,
            ""
        )
        if (!TextUtils.isEmpty(fontStyleStr)) {
            val fontStyle = fromJson<FontStyle>(fontStyleStr, FontStyle::class.java)
            applyFont(mTvWeek, fontStyle)
            applyFont(mTvDate, fontStyle)
            applyFont(mEtTitle, fontStyle)
            applyFont(mEtContent, fontStyle)
        }
        // Toolbars take shades of the theme colour: darker for the tool box and title list,
        // lighter for the attach panel and colour list.
        mLlToolBox.setBackgroundColor(F.mThemeType.darken(0.05.toFloat()))
        mLlAttach.setBackgroundColor(F.mThemeType.lighten(0.1.toFloat()))
        mRvCursorColor.setBackgroundColor(F.mThemeType.lighten(0.1.toFloat()))
        mRvTitleBg.setBackgroundColor(F.mThemeType.darken(0.05.toFloat()))
        if (null != mDiary) {
            // Text goes in first because every restored span uses offsets into this exact text; an
            // offset past its length makes setSpan throw.
            mEtContent.setText(mDiary!!.content)
            mDiary!!.foregroundAttrList?.let { foregroundAttrList ->
                for (attr in foregroundAttrList) {
                    mEtContent.text
                        .setSpan(
                            ForegroundColorSpan(Color.parseColor(attr.color)),
                            attr.start, attr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                }
            }
            mDiary!!.todoAttrList?.let { todoAttrList ->
                for (attr in todoAttrList) {
                    insertTodo(attr.isChecked, attr.start, attr.end)
                }
            }

            // attachment type: 1 photo, 2 video, 3 audio
            mDiary!!.attachAttrList?.let { attachAttrList ->
                for (attr in attachAttrList) {
                    if (attr.type == 1) {
                        insertPhoto(attr.path.toString(), attr.start, attr.end)
                    }
                    if (attr.type == 2) {
                        insertVideo(attr.path.toString(), attr.start, attr.end)
                    }
                    if (attr.type == 3) {
                        insertAudio(attr.path.toString(), attr.start, attr.end)
                    }
                }
            }
            // Puts the cursor after the last character of the restored text.
            mEtContent.setSelection(mEtContent.length())
            mAlign = mDiary!!.align
            mEtContent.gravity =
                if (mDiary!!.align == 1) Gravity.LEFT else Gravity.CENTER

            // An unknown weather type leaves the default first weather entry.
            WeatherUtils.findWeatherByType(mDiary!!.weather)?.let { mWeather = it }
            // Kept in mSticker until initSticker passes it to stickerLayout.restore.
            mDiary!!.sticker?.let { mSticker = it }
        }
        // Black until a colour is chosen; only has an effect on Android 10 and later.
        setTextCursorDrawableColor(Color.BLACK)
        // When the location intro will be shown, the keyboard waits until that block is answered.
        if (!isShowPermissionIntroduce()) {
            showSoftInputFromWindowNow(mEtContent)
        }
        // Each overlay init must run before its view is used; the date picker is seeded here and
        // the sticker panel is built last, after mSticker is restored.
        initWeather()
        initEmjSelect()
        initConfirmExitDialog()
        initDatePickDialog()
        mDatePicker = findViewById(R.id.diary_editor_date_pick)
        mDatePicker.setSelectedTime(mDate)
        initSaveDraftDialog()
        initLocationPermissionDialog()
        initTimeTagPickDialog()
        mTimeTagPicker = findViewById(R.id.dairy_editor_time_tag_pick)
        initSticker()
    }


    /**
     * 更新日期信息
     */
    private fun updateDateInfo() {
        // Weekday abbreviation followed by a dot, then month and day as two-digit numbers, e.g.
        // 03.07, formatted from mDate.
        val week = DateUtil.longToString(mDate, "E.")
        val date = DateUtil.longToString(mDate, "MM.dd")
        mTvWeek.text = week
        mTvDate.text = date
    }

    /**
     * 设置天气
     */
    private fun initWeather() {
        // Shows the current weather first; tapping opens the chooser preset to mWeather.
        imvWeather.setImageResource(mWeather.src)
        imvWeather.setOnClickListener(View.OnClickListener {
            vibratorAndSound()
            hideSoftInput()
            dvChooseWeather.setDefaultWeather(mWeather)
            // A pick updates both mWeather, which save reads, and the icon.
            dvChooseWeather.onWeatherSelect = { weather ->
                mWeather = weather
                imvWeather.setImageResource(weather.src)
            }
            dvChooseWeather.show()
        })
    }

    /**
     * Type 0 means a built-in mood whose path is an index into a month-dependent image array; any
     * other type loads an image file from the path, with fallbacks while loading and on failure.
     * Either way the title becomes the mood's description.
     */
    private fun setEmj() {
        if (mEmj != null) {
            if (mEmj!!.type == 0) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = mDate

                // Calendar.MONTH is zero-based, so January passes 0 and December 11.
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
        // Makes the circle menu container a square as wide as the display.
        mRlCircleMenu.layoutParams =
                LinearLayout.LayoutParams(F.mDisplayWidth, F.mDisplayWidth)

        mCircleMenu = findViewById(R.id.diary_editor_circle_menu)
        // 查询所有心情
        mEmjAll.addAll(app.db.schema.EmjDao.findActiveEmjs())
        // Rounds up to whole pages of ten: 23 moods give 2 + 1 = 3 pages, 20 give 2, and 0 give 0.
        mEmjTotalPage = mEmjAll.size / 10 + if ((mEmjAll.size % 10 > 0)) 1 else 0
        // initEmjPager also runs on every fade-in of the picker, which resets it to page 1.
        mEmjCurrPage = 1
        initEmjPager()

        mCircleMenu.setOnItemClickListener(object : CircleMenu.OnMenuItemClickListener {
            override fun onClick(view: View, position: Int) {
                vibratorAndSound()
                // The position indexes the current page in mEmjList, not mEmjAll.
                mEmj = mEmjList[position]
                setEmj()
                toggleSelectEmjView()
            }

            // A long press shows the mood's description anchored at the pressed item instead of
            // selecting it.
            override fun onLongClick(view: View, position: Int) {
                val emj = mEmjList[position]
                EmjDescDialog(this@DiaryEditActivity, emj.desc.toString())
                        .setClickedView(view).show()
            }
        })
    }

    private fun setHowDayBg() {
        // Picks the label background at F.mMonthLabelPos, falling back to label_3_ when that entry
        // has no resource, and recycles the array after reading.
        val typeArray = resources.obtainTypedArray(R.array.label_bg)
        val pos = F.mMonthLabelPos
        val bgId = typeArray.getResourceId(pos, R.mipmap.label_3_)
        typeArray.recycle()
        mTvHowDay.setBackgroundResource(bgId)

        mTvHowDay.setPadding(resources.getDimensionPixelSize(R.dimen.x36), 0,
                resources.getDimensionPixelSize(R.dimen.x36),
                resources.getDimensionPixelSize(R.dimen.y12))
    }

    private fun initEmjPager() {
        // Arrows reflect the page: with 3 pages, page 1 hides only the previous arrow and page 3
        // hides only the next arrow.
        mBtnEmjPre.visibility = if (mEmjCurrPage > 1) View.VISIBLE else View.INVISIBLE
        mBtnEmjNext.visibility = if (mEmjCurrPage >= mEmjTotalPage) View.INVISIBLE else View.VISIBLE

        this.mEmjList.clear()

        // Slices the current page from mEmjAll: with 23 moods, page 2 covers 10 until 20 and page
        // 3 covers 20 until 23, because the last page ends at the list size.
        val start = (mEmjCurrPage - 1) * 10
        val end = if (mEmjCurrPage < mEmjTotalPage) mEmjCurrPage * 10 else this.mEmjAll.size
        mEmjList.addAll(mEmjAll.subList(start, end))

        val cal = Calendar.getInstance()
        cal.timeInMillis = mDate
        val month = cal.get(Calendar.MONTH)

        // The month of mDate is passed so built-in mood images match the diary's month.
        val adpEmjList = CircleMenuAdapter(this, mEmjList, month)
        mCircleMenu.adapter = adpEmjList
        // Items are built only after the adapter is attached.
        mCircleMenu.buildItems()
    }

    /**
     * Overlay backdrop and inner block get lighter theme shades; the block's background must be a
     * GradientDrawable for the cast to hold.
     */
    private fun initConfirmExitDialog() {
        mLlConfirmExit = findViewById(R.id.diary_editor_ll_confirm_exit)
        mLlConfirmExit!!.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.diary_editor_ll_confirm_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

    /**
     * Same themed backdrop and block colouring as the exit overlay, for the date picker.
     */
    private fun initDatePickDialog() {
        mLlDatePick = findViewById(R.id.diary_editor_ll_date_pick)
        mLlDatePick!!.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.diary_editor_ll_date_pick_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

    /**
     * Same themed colouring, for the draft prompt.
     */
    private fun initSaveDraftDialog() {
        mLlSaveDraft = findViewById(R.id.diary_editor_ll_save_draft)
        mLlSaveDraft!!.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.diary_editor_ll_save_draft_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

    /**
     * Same themed colouring, for the location permission intro.
     */
    private fun initLocationPermissionDialog() {
        mLlLocationPermission = findViewById(R.id.diary_editor_ll_location_permission)
        mLlLocationPermission!!.setBackgroundColor(
                F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.diary_editor_ll_location_permission_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

    /**
     * Same themed colouring, for the time-tag picker.
     */
    private fun initTimeTagPickDialog() {
        mLlTimeTagPick = findViewById(R.id.dairy_editor_ll_time_tag)
        mLlTimeTagPick!!.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val bg = findViewById<View>(R.id.dairy_editor_ll_time_tag_block)
        val color = F.mThemeType.lighten(0.3f)
        (bg.background as GradientDrawable).setColor(color)
    }

    private fun initSticker() {

        // Restores stickers only when stored JSON exists.
        if (mSticker != "") stickerLayout.restore(mSticker)
        //贴纸工具栏
        llTabSticker.setBackgroundColor(F.mThemeType.darken(0.05f))
        imvCloseSticker.setBackgroundColor(F.mThemeType.darken(0.05f))
        StickerCategoryManager.categoryList.toTypedArray()

        tabStickerIcon.setIndicatorColor(F.mThemeType.lighten(0.05f))
        tabStickerIcon.setTabData(ArrayList<CustomTabEntity>(StickerCategoryManager.categoryList))

        tabStickerIcon.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vibratorAndSound()
                // Jumps straight to the page without smooth scrolling.
                vpSticker.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Captured by the page callback below and updated whenever a scroll comes to rest on a
        // page.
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
                    if (positionOffset == 0f) lastPosition = position


                }

                override fun onPageSelected(position: Int) {
                    // Keeps the selected tab in step when pages are swiped.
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


        // Picking a sticker adds its decoded drawable at 80 dp wide. Its y is the content's scroll
        // offset plus 80 dp, so it lands near the top of what is visible: with scrollY 600 px at
        // density 3, y is 840 px.
        stickerPagerAdapter.mOnStickerSelectListener =
            object : StickerPagerAdapter.OnStickerSelectListener {
                override fun onStickerSelectListener(resId: Int) {
                    val width =
                        SizeUtils.dp2px(this@DiaryEditActivity, 80f)
                    stickerLayout.addSticker(
                        android.graphics.BitmapFactory.decodeResource(resources, resId),
                        resId,
                        width,
                        null,
                        0,
                        0,
                        0,
                        mSvContent.scrollY + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            80f,
                            Resources.getSystem().displayMetrics
                        )
                            .toInt(),
                        null, null, null, null, null, null
                    )
                }
            }

    }


    private fun setListener() {
        // Every listed id is routed to onClick; each must exist in the layout, since findViewById
        // is dereferenced directly.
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
            mRvTitleBg.setVisibility(if (hasFocus) View.VISIBLE else View.GONE)
        }
        //编辑内容 光标启用 toolbar
        mEtContent.setOnFocusChangeListener { v, hasFocus ->

            if (hasFocus) {
                mLlAttach.setVisibility(View.GONE)
                llSticker.visibility=View.GONE
                mAttachShow = false
                mRvTitleBg.setVisibility(View.GONE)

            }
            mLlToolBox.setVisibility(if (hasFocus) View.VISIBLE else View.GONE)
            mRvCursorColor.setVisibility(if (hasFocus && F.mSetColorfulDaily) View.VISIBLE else View.GONE)

        }
        mEtContent.addTextChangedListener(this)
    }

    override fun onClick(v: View?) {
        // Feedback runs for every click, including taps on overlay backdrops.
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_save -> {
                saveDiary()
            }
            R.id.diary_editor_ll_date -> showDatePickBlock()
            R.id.diary_editor_img_emj,
            R.id.diary_editor_btn_circle_menu_close,
            R.id.diary_editor_ll_select_emj -> {
                hideSoftInput()
                toggleSelectEmjView()
            }
            R.id.diary_editor_btn_attach -> {
                // mAttachShow is toggled before the panel is shown, so the keyboard-hidden event
                // caused by hideSoftInput finds it set and leaves the toolbars up.
                mAttachShow = !mAttachShow
                if (mLlAttach.visibility == View.VISIBLE) {
                    mLlAttach.visibility = View.GONE
                    showSoftInput(mEtContent)
                } else {
                    hideSoftInput()
                    // The panel appears 88 ms after the keyboard hide request rather than at once.
                    mLlAttach.postDelayed({ mLlAttach.visibility = View.VISIBLE }, 88)
                }
            }
            R.id.diary_editor_btn_photo -> addPhotoAttach()
            R.id.diary_editor_btn_video -> addVideoAttach()
            R.id.diary_editor_btn_free_sticker -> {
                addFreeSticker()
            }
            R.id.diary_editor_btn_audio -> {
                // Recording audio is VIP-only; other users are sent to VipActivity.
                if (!F.isVip) {
                    switchActivity(VipActivity::class.java, null)
                } else {
                    showRecordAudioDialog()
                }
            }
            R.id.diary_editor_date_pick, R.id.diary_editor_btn_date_pick_cancel -> hideDatePickBlock()
            R.id.diary_editor_btn_date_pick_confirm -> {
                hideDatePickBlock()
                // The picker's date replaces mDate only on confirm, then both date labels are
                // redrawn.
                mDate = mDatePicker.selectDate
                updateDateInfo()
            }
            R.id.diary_editor_btn_align -> {
                // Toggles between centre and left, storing 1 for left and 2 for centre in mAlign
                // for save.
                if (mEtContent.gravity == Gravity.CENTER) {
                    mAlign = 1
                    mEtContent.gravity = Gravity.LEFT
                    mBtnAlign.setImageResource(R.mipmap.ic_jy)
                } else {
                    mAlign = 2
                    mEtContent.gravity = Gravity.CENTER
                    mBtnAlign.setImageResource(R.mipmap.ic_jz)
                }
            }
            R.id.diary_editor_btn_insert_time -> {
                val now = Calendar.getInstance()
                val nHour24 = now.get(Calendar.HOUR_OF_DAY)
                val nMinute = now.get(Calendar.MINUTE)
                // Formats the current time in 24-hour form with two-digit fields: at 9:05 the text
                // is 【09:05】 plus a newline.
                val timeStr = "【${if (nHour24 < 10) "0$nHour24" else nHour24.toString()}:${if (nMinute < 10) "0$nMinute" else nMinute.toString()}】\n"
                // Inserts at the cursor, or at the end when there is no selection (selectionStart
                // of -1).
                val insertPos = if (mEtContent.selectionStart >= 0) mEtContent.selectionStart else mEtContent.length()
                mEtContent.text.insert(insertPos, timeStr)

            }
            R.id.dairy_editor_ll_time_tag,
            R.id.dairy_editor_btn_time_tag_cancel -> {
                hideTimeTagBlock()
            }
            R.id.dairy_editor_btn_time_tag_confirm -> {
                hideTimeTagBlock()
                val nHour24 = mTimeTagPicker.hour
                val nMinute = mTimeTagPicker.minute
                // Same format as the insert-time button, using the picker's hour and minute.
                val timeStr = "【${if (nHour24 < 10) "0$nHour24" else nHour24.toString()}:${if (nMinute < 10) "0$nMinute" else nMinute.toString()}】\n"
                val insertPos = mEtContent.selectionStart
                mEtContent.text.insert(insertPos, timeStr)
            }
            R.id.diary_editor_btn_draw -> {
                // drawing board is not handled here
            }
            R.id.diary_editor_btn_sticker -> {
                // Opens the sticker panel, closes the other toolbars and drops focus and keyboard.
                llSticker.visibility = View.VISIBLE
                clearToolBox()
                hideKeyboard()
            }
            R.id.diary_editor_btn_todo -> {
                mEtContent.removeTextChangedListener(this)
                val curSelEnd = mEtContent.selectionEnd
                val text = mEtContent.text
                val line = TextUtils.substring(text, 0, max(mEtContent.selectionStart, 0)).count { it == '\n' } + 1
                // find the start offset of the cursor's line
                var pos = 0
                for (i in 0 until line - 1) {
                    pos = text.indexOf("\n", pos) + 1
                }
                var handled = false
                if (pos < text.length) {
                    val nextPos = pos + 1
                    val spans =
                        text.getSpans<TagSpan>(pos, nextPos, TagSpan::class.java)
                    if (spans.isNotEmpty()) {
                        text.replace(pos, nextPos, "")

                        mEtContent.setSelection(max(curSelEnd - 1, 0))
                        handled = true
                    }
                }
                if (!handled) {
                    text.replace(pos, pos, " ")
                    insertTodo(false, pos, pos + 1)
                    mEtContent.setSelection(curSelEnd + 1)
                }
                mEtContent.addTextChangedListener(this)
            }
            R.id.diary_editor_btn_emj_pre -> {
                // Paging is clamped to 1 and mEmjTotalPage, and the menu is rebuilt either way.
                if (mEmjCurrPage > 1) mEmjCurrPage--
                initEmjPager()
            }
            R.id.diary_editor_btn_emj_next -> {
                if (mEmjCurrPage < mEmjTotalPage) mEmjCurrPage++
                initEmjPager()
            }
            R.id.btn_back -> {
                // The draft prompt appears only for unsaved, non-empty content of a new entry (no
                // diary, or id 0); otherwise the exit confirmation appears.
                if (!mIsSaved && mEtContent.length() > 0 && (mDiary?.id
                        ?: 0L) == 0L
                ) showSaveDraftBlock() else showConfirmExitBlock()
            }
            R.id.diary_editor_btn_confirm_exit -> {
                hideConfirmExitBlock()
                // Leaves without saving anything.
                finish()
            }
            R.id.diary_editor_ll_confirm_exit,R.id.diary_editor_btn_continue_edit -> {
                hideConfirmExitBlock()
            }
            R.id.diary_editor_ll_save_draft,R.id.diary_editor_btn_save_drafts_no -> {
                // Tapping the draft backdrop or "no" clears any stored draft, marks the screen
                // saved and closes.
                hideSaveDraftBlock()
                mIsSaved = true
                putString("diary_draft", "")
                finish()
            }
            R.id.diary_editor_ll_location_permission_no -> {
                // Declining the intro skips the permission request and brings the keyboard back.
                showSoftInputFromWindowNow(mEtContent)
                hidePermissionBlock()
            }
            R.id.diary_editor_ll_location_permission_yes -> {
                hidePermissionBlock()
                // Accepting requests location and asks for the keyboard to return afterwards.
                requestLocationPermission(true)
            }
            R.id.imv_close_sticker -> {
                llSticker.visibility = View.GONE
                // Closing the sticker panel gives focus and keyboard back to the content.
                showSoftInputFromWindowNow(mEtContent)
                showSoftInput(mEtContent)
            }
            R.id.diary_editor_btn_save_drafts_yes -> {
                // The draft is written to preferences before the screen closes.
                saveDraft()
                mIsSaved = true
                finish()
            }
        }
    }

    /**
     * Location starts only when both coarse and fine permissions are granted. When
     * needShowKeyboard is true, the keyboard returns 200 ms after the result whether the request
     * was granted or denied.
     */
    private fun requestLocationPermission(needShowKeyboard: Boolean) {
        XXPermissions.with(this)
            .permission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        initLocation()
                    }
                    if (needShowKeyboard) {
                        mEtContent.postDelayed({
                            showSoftInputFromWindowNow(mEtContent)
                            showKeyboard()
                        }, 200)
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    if (needShowKeyboard) {
                        mEtContent.postDelayed({
                            showSoftInputFromWindowNow(mEtContent)
                            showKeyboard()
                        }, 200)
                    }
                }
            })
    }

    /**
     * Puts a checkbox span and a click span over start until end. A click flips the state, reads
     * the image span's current start and swaps in a new TagSpan with the other drawable over one
     * character there. imgSpan is a var so each later click acts on the latest span.
     */
    private fun insertTodo(isChecked: Boolean, start: Int, end: Int) {
        var imgSpan = generateTodoSpan(isChecked)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                vibratorAndSound()

                imgSpan.checked = !imgSpan.checked
                val spanStart = mEtContent.text.getSpanStart(imgSpan)
                mEtContent.text.removeSpan(imgSpan)
                imgSpan = generateTodoSpan(imgSpan.checked)
                mEtContent.text.setSpan(imgSpan, spanStart, spanStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        mEtContent.text.setSpan(imgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Scales the checkbox with the font size by 0.04 per unit: font size 25 keeps the intrinsic
     * size, and 20 gives 80 percent.
     */
    private fun generateTodoSpan(isChecked: Boolean): TagSpan {
        val d = resources.getDrawable(
            if (isChecked) emmo.diary.app.R.mipmap.checkbox_1
            else emmo.diary.app.R.mipmap.checkbox_0
        )
        d.setBounds(0, 0, (d.intrinsicWidth * 0.04 * F.mFontSize).toInt(),
            (d.intrinsicHeight * 0.04 * F.mFontSize).toInt())
        val imgSpan = TagSpan(d)
        imgSpan.checked = isChecked
        return imgSpan
    }

    /**
     * VIP-only: lets the user pick one image and imports each picked photo as a free sticker on a
     * background IO coroutine.
     */
    private fun addFreeSticker() {
        if (!F.isVip) {
            switchActivity(VipActivity::class.java, null)
            return
        }
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
            .setFileProviderAuthority("$packageName.FileProvider")
            .setCount(1)
            .start(object : SelectCallback() {
                override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                    photos?.run {
                        for (photo in this)
                            GlobalScope.launch(Dispatchers.IO) {
                                FreeStickerImporter(photo, this@DiaryEditActivity).importSticker()
                            }
                    }
                }
                override fun onCancel() {

                }
            })
    }

    /**
     * Counts photos already in the text. VIP users may hold 8, and the picker asks only for what
     * remains: with 5 present it allows 3, with 8 it shows a toast. Non-VIP users are sent to
     * VipActivity once 3 photos exist.
     */
    private fun addPhotoAttach() {
        // photo limit for non-VIP users
        val MAX = 3
        var total = 0
        val photoSpans = mEtContent.text.getSpans(0, mEtContent.length(), ImageSpan::class.java)
        for (s in photoSpans)
            if (s is PhotoSpan)
                total ++

        var curMax = 8
        if (F.isVip) {
            curMax = 8 - total
            if (curMax <= 0) {
                val e = 8
                val strItemSelectMax: String = getString(emmo.diary.app.R.string.selector_reach_max_image_hint_easy_photos)
                showToast(String.format(strItemSelectMax, e))
                return
            }
        } else {
            if (total >= MAX) {
                val bundle = Bundle()
                bundle.putString("vip_hint", getString(emmo.diary.app.R.string.non_vip_max_select, MAX))
                switchActivity(VipActivity::class.java, bundle)
                return
            }
        }
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
            .setFileProviderAuthority("$packageName.FileProvider")
            .setCount(curMax)
            .start(PhotoAttachSelectCallback(kotlin.jvm.internal.Ref.IntRef().apply { element = total }, kotlin.jvm.internal.Ref.IntRef().apply { element = MAX }, this))
    }

    /**
     * Inserts a photo placeholder at the cursor. If the character before it is not a newline, a
     * newline comes first, so the photo starts its own line. The cursor then sits after the
     * inserted text.
     */
    fun insertPhoto(uri: Uri) {
        val start = mEtContent.selectionStart
        val c = mEtContent.text
        if (start > 0 && c.subSequence(start - 1, start).toString() != "\n")
            mEtContent.text.insert(start, "\n   \n")
        else
            mEtContent.text.insert(start, "   \n")
        // 插入图片
        val span = copyAndGeneratePhotoSpan(uri)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                vibratorAndSound()
                val photoPath = FileUtils.getFileName(this@DiaryEditActivity, uri)
                viewPhoto(photoPath)
            }
        }
        // the spans cover the first of the three spaces just inserted before the cursor
        val selectionStart = mEtContent.selectionStart
        // Example: inserting "   \n" at 10 leaves the cursor at 14, so both spans cover 11 until
        // 12, the middle space. afterTextChanged relies on this layout when a placeholder space is
        // deleted.
        mEtContent.text.setSpan(span, selectionStart - 3, selectionStart - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickSpan, selectionStart - 3, selectionStart - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without a movement method that handles ClickableSpan, taps on the attachment would not
        // reach onClick.
        mEtContent.movementMethod = SpanClickMovement.instance.value
    }

    private fun copyAndGeneratePhotoSpan(uri: Uri): PhotoSpan {
        // The photo is copied into F.attachFolder under its source file name with a time prefix,
        // and the span points at the copy rather than the uri.
        val photoPath = File(F.attachFolder, "${System.currentTimeMillis()}_${FileUtils.getFileName(this, uri)}").absolutePath
        FileUtils.saveFileFromUri(this, uri, photoPath)

        return generatePhotoSpan(photoPath)
    }

    /**
     * Renders a DiaryPhotoView off-screen into a bitmap. It is laid out and measured against the
     * display size, then laid out again at x309 by x363 before createBitmap. The path is kept on
     * the span so save, draft and the viewer can find the file.
     */
    private fun generatePhotoSpan(photoPath: String): PhotoSpan {
        val imgSpan: PhotoSpan
        val photoView = DiaryPhotoView(this, photoPath)
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        photoView.layout(0, 0, dm.widthPixels, dm.heightPixels)
        photoView.measure(
            View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
        photoView.layout(0, 0, photoView.resources.getDimensionPixelSize(emmo.diary.app.R.dimen.x309),
            photoView.resources.getDimensionPixelSize(emmo.diary.app.R.dimen.x363))
        photoView.isDrawingCacheEnabled = true
        photoView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        val bmp: Bitmap = photoView.createBitmap()
        imgSpan = PhotoSpan(this, bmp)
        imgSpan.path = photoPath
        return imgSpan
    }

    /**
     * Restore path: the placeholder text is already in the content, so spans go straight onto the
     * saved range. A tap opens the viewer on this photo's file name.
     */
    private fun insertPhoto(photoPath: String, start: Int, end: Int) {
        val imgSpan = generatePhotoSpan(photoPath)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                vibratorAndSound()
                val attachCurPath = FileUtils.getFileName(this@DiaryEditActivity, Uri.fromFile(File(photoPath)))
                viewPhoto(attachCurPath)
            }
        }

        mEtContent.text.setSpan(imgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.movementMethod = SpanClickMovement.instance.value
    }

    /**
     * Collects every photo (type 1) and video (type 2) span in text order, marks the position of
     * the one whose path contains attachCurPath, and opens PhotoViewActivity there. Example: photo
     * at 5, video at 20, photo at 40; tapping the video gives position 1. With no match, position
     * 0.
     */
    private fun viewPhoto(attachCurPath: String) {
        val attachAttrs: ArrayList<AttachAttr> = arrayListOf()

        val photoSpans = mEtContent.text.getSpans(0, mEtContent.length(), ImageSpan::class.java)
        if (photoSpans.size > 1) {
            // Sorting by span start makes list positions follow the order the photos and videos
            // appear in the text.
            Arrays.sort(photoSpans, object : Comparator<ImageSpan> {
                override fun compare(o1: ImageSpan?, o2: ImageSpan?): Int {
                    return mEtContent.text.getSpanStart(o1).compareTo(mEtContent.text.getSpanStart(o2))
                }
            })
        }
        var curPos = 0
        for (s in photoSpans) {
            val start = mEtContent.text.getSpanStart(s)
            val end = mEtContent.text.getSpanEnd(s)
            if (s is PhotoSpan) {
                if (s.path.contains(attachCurPath))
                    curPos = attachAttrs.size
                attachAttrs.add(AttachAttr(start, end, s.path, "", 1))
            } else if (s is VideoSpan) {
                // A video is listed as type 2, so a tapped video opens on its own page.
                if (s.path.contains(attachCurPath))
                    curPos = attachAttrs.size
                attachAttrs.add(AttachAttr(start, end, s.path, "", 2))
            }
        }

        val bundle = Bundle()
        bundle.putParcelableArrayList("attach_attr", attachAttrs)
        bundle.putInt("attach_cur_pos", curPos)
        switchActivity(PhotoViewActivity::class.java, bundle)
    }

    private fun addVideoAttach() {

        val editable = mEtContent.text
        // 检查加入影片数量
        val videoSpans = editable.getSpans(0, mEtContent.length(), ImageSpan::class.java)
        // At most 3 videos: each existing VideoSpan lowers the allowance, so with 1 present the
        // picker allows 2 and with 3 it shows a toast.
        var videoNum = 3
        for (videoSpan in videoSpans) {
            if (videoSpan is VideoSpan) {
                videoNum--
            }
        }
        if (videoNum <= 0) {
            showToast(String.format(getString(R.string.selector_reach_max_video_hint_easy_photos), 3))
            return
        }
        EasyPhotos.createAlbum(this as FragmentActivity, false, false, GlideEngine.getInstance() as ImageEngine)
            .setFileProviderAuthority("${packageName}.FileProvider")
            .setCount(videoNum)
            .filter("video")
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                    // Each chosen video is inserted at the cursor in turn, so later ones follow
                    // earlier ones.
                    photos?.forEach { photo ->
                        val uri = photo.uri
                        insertVideo(uri)
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Same placeholder scheme as insertPhoto(uri), with the file first copied into the attach
     * folder.
     */
    private fun insertVideo(uri: Uri) {
        // 获取光标
        val index = mEtContent.selectionStart

        val editable = mEtContent.text
        if (index > 0 && editable.subSequence(index - 1, index).toString() != "\n") {
            mEtContent.text.insert(index, "\n   \n")//   \n 为占位符
        } else {
            mEtContent.text.insert(index, "   \n")
        }
        var span = copyAndGenerateVideoSpan(uri)
        // 创建视频点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 点击回调
                vibratorAndSound()
                // The viewer is matched by the source file's base name, which the copied file's
                // path ends with.
                val fileName = getAttachFileName(uri)
                viewPhoto(fileName)
            }
        }
        val lastIndex = mEtContent.selectionStart
        mEtContent.text.setSpan(span, lastIndex - 3, lastIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickableSpan, lastIndex - 3, lastIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showRecordAudioDialog() {
        // Recording is allowed while at most 2 audio spans exist, so a diary holds up to 3
        // recordings.
        if (getAudioSpanNum() <= 2) {
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        clearToolBox()
                        mDvAudio.show()
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // When the denial is permanent, a dialog explains it and its confirm button
                    // opens the app's permission settings.
                    if (doNotAskAgain) {
                        val contentDialog = ContentDialog(this@DiaryEditActivity)
                        contentDialog.setTitle(loadStringRes(R.string.audio_permission_fail_title))
                        contentDialog.setContent(loadStringRes(R.string.audio_permission_fail_content))
                        contentDialog.setOnConfirmDeleteListener(object : ContentDialog.OnConfirmListener {
                            override fun onConfirm() {
                                XXPermissions.startPermissionActivity(this@DiaryEditActivity, Permission.RECORD_AUDIO)
                            }
                        })
                        contentDialog.show()
                    }
                }
            })
        } else {
            showToast(loadStringRes(R.string.audio_num_limit))
        }
    }

    /**
     * Counts FileSpan instances among the ImageSpans, i.e. the audio attachments.
     */
    private fun getAudioSpanNum(): Int {
        val audioSpanList = ArrayList<Any>()
        mEtContent.text.getSpans(0, mEtContent.text.length, ImageSpan::class.java).forEach { span ->
            if (span is FileSpan) {
                audioSpanList.add(span)
            }
        }
        return audioSpanList.size
    }

    /**
     * Same placeholder scheme as photos and videos; the recorded file is used in place, without
     * copying.
     */
    private fun insertAudio(audioPath: String) {
        // 获取光标
        val index = mEtContent.selectionStart

        val editable = mEtContent.text
        if (index > 0 && editable.subSequence(index - 1, index).toString() != "\n") {
            mEtContent.text.insert(index, "\n   \n")//   \n 为占位符
        } else {
            mEtContent.text.insert(index, "   \n")
        }

        var span = generateAudioSpan(audioPath)
        // 创建语音点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 点击回调
                vibratorAndSound()
                AudioUtils.viewAudio(this@DiaryEditActivity, audioPath)
            }
        }
        val lastIndex = mEtContent.selectionStart
        mEtContent.text.setSpan(span, lastIndex - 3, lastIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickableSpan, lastIndex - 3, lastIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.movementMethod = SpanClickMovement.instance.value
    }

    /**
     * Restore path for audio: spans go onto the saved range, and a tap plays the file.
     */
    private fun insertAudio(audioPath: String, start: Int, end: Int) {
        var span = generateAudioSpan(audioPath)
        // 创建语音点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                vibratorAndSound()
                AudioUtils.viewAudio(this@DiaryEditActivity, audioPath)
            }
        }
        mEtContent.text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.movementMethod = SpanClickMovement.instance.value
    }

    private fun getAttachFileName(uri: Uri): String {
        // Only the last path segment is kept, so the copy in the attach folder ends with the
        // source file's base name.
        return File(FileUtils.getFileName(this, uri)).name
    }

    private fun copyAndGenerateVideoSpan(uri: Uri): VideoSpan {
        // Copies into F.attachFolder as the current millisecond time, an underscore, and the
        // source base name.
        val target: String = File(F.attachFolder, "${System.currentTimeMillis()}_${getAttachFileName(uri)}").absolutePath
        FileUtils.saveFileFromUri(this, uri, target)
        return generateVideoSpan(target)
    }

    /**
     * Same off-screen render as photos at x309 by x363, producing a VideoSpan that remembers the
     * copied path.
     */
    private fun generateVideoSpan(target: String): VideoSpan {
        val dv = DiaryVideoView(this, target)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dv.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        dv.measure(
            View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
        )
        dv.layout(
            0, 0,
            dv.resources.getDimensionPixelSize(R.dimen.x309),
            dv.resources.getDimensionPixelSize(R.dimen.x363)
        )
        dv.isDrawingCacheEnabled = true
        dv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        val drawingCache = dv.createBitmap()
        val span = VideoSpan(this, drawingCache)
        span.path = target
        return span
    }

    private fun insertVideo(target: String, start: Int, end: Int) {
        val span = generateVideoSpan(target)
        // 创建视频点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                vibratorAndSound()
            }
        }
        mEtContent.text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mEtContent.text.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Same off-screen render, but only x309 by y60, producing a short strip for the audio
     * FileSpan.
     */
    private fun generateAudioSpan(audioPath: String): FileSpan {
        val dv = DiaryAudioView(this, audioPath)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        dv.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        dv.measure(
            View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
        )
        dv.layout(
            0, 0,
            dv.resources.getDimensionPixelSize(R.dimen.x309),
            dv.resources.getDimensionPixelSize(R.dimen.y60)
        )
        dv.isDrawingCacheEnabled = true
        dv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        val drawingCache = dv.createBitmap()
        // 创建语音AudioSpan
        val audioSpan = FileSpan(this, drawingCache)
        audioSpan.path = audioPath
        return audioSpan
    }


    // Collects the content's spans, uploads attachments (VIP only) and local stickers, then stores the diary.
    private fun saveDiary() {
        // The loading dialog is dismissed on every exit: failed upload, finished save, or
        // exception.
        showLoadingDialog()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val contentEditable = mEtContent.text

                //列表所有前景样式
                val foregroundAttrs = ArrayList<ForegroundAttr>()
                // Each colour span is stored with its range and colour as hex text.
                val foregroundSpans = contentEditable.getSpans(
                    0, contentEditable.length,
                    ForegroundColorSpan::class.java
                )
                for (colorSpan in foregroundSpans) {
                    val start = contentEditable.getSpanStart(colorSpan)
                    val end = contentEditable.getSpanEnd(colorSpan)
                    foregroundAttrs.add(
                        ForegroundAttr(
                            start,
                            end,
                            ColorUtil.int2Hex(colorSpan.foregroundColor)
                        )
                    )
                }


                //列表TODO
                val todoList = ArrayList<TodoAttr>()
                //列表附件
                val attachList = ArrayList<AttachAttr>()
                //所有可以显示在编辑框的控件
                val displaySpans =
                    contentEditable.getSpans(0, contentEditable.length, ImageSpan::class.java)
                for (displaySpan in displaySpans) {
                    val start = contentEditable.getSpanStart(displaySpan)
                    val end = contentEditable.getSpanEnd(displaySpan)

                    when (displaySpan) {
                        is TagSpan -> todoList.add(
                            TodoAttr(
                                start,
                                end,
                                displaySpan.checked
                            )
                        )
                        is PhotoSpan -> attachList.add(
                            AttachAttr(
                                start,
                                end,
                                displaySpan.path,
                                "",
                                1
                            )
                        )
                        is VideoSpan -> attachList.add(
                            AttachAttr(
                                start,
                                end,
                                displaySpan.path,
                                "",
                                2
                            )
                        )
                        is FileSpan -> attachList.add(
                            AttachAttr(
                                start,
                                end,
                                displaySpan.path,
                                "",
                                3
                            )
                        )
                    }
                }

                //根据span start 的位置排序
                if (attachList.size > 1) {
                    // Attachments are stored in the order they appear in the text.
                    attachList.sortBy { it.start }
                }

                // Only for VIP users, each attachment is uploaded, photos after default
                // compression, and its remote URL is stored. The first failed upload ends the
                // whole save with a toast, and nothing is stored.
                for (bean in attachList) {
                    if (F.isVip) {
                        var savePath = bean.path!!
                        if (bean.type == 1) {
                            savePath = Compressor.compress(
                                this@DiaryEditActivity,
                                File("${bean.path}")
                            ) {
                                default()
                            }
                                .path
                            L.d("开始上传：${savePath}")
                        }

                        val upload = CloudStore.uploadSuspend(savePath)
                        if (!upload.isSuccess) {
                            withContext(Dispatchers.Main) {
                                dismissLoadingDialog()
                                showToast("upload failure")
                            }
                            return@launch
                        }

                        bean.remoteUrl = upload.url
                    }

                }


                // Each sticker becomes a JSON object with its layer type, 3x3 matrix values,
                // z-order index and fitted size. Layer 0 stores its resource entry name, and layer
                // 1 stores fontName and is uploaded for every user, adding remote_path.
                var stickerJsonArray = JSONArray()
                var stickerJsonStr: String = "";
                stickerLayout.stickerList.forEach {
                    val json = JSONObject()
                    json["type"] = it.layer

                    val values = FloatArray(9)
                    val zIndex = stickerLayout.indexOfChild(it.sticker)
                    it.sticker.sticker.matrix.getValues(values)
                    val matrixJson = JSON.toJSONString(values)
                    json["matrix"] = matrixJson

                    json["index"] = zIndex

                    json["fit_width"] = it.sticker.width
                    json["fit_height"] = it.sticker.height

                    if (it.layer == 0) {
                        val entryName = resources.getResourceEntryName(it.color)
                        json["path"] = entryName

                    } else if (it.layer == 1) {
                        json["path"] = it.fontName

                        val upload = CloudStore.uploadSuspend(it.fontName)
                        if (!upload.isSuccess) {
                            withContext(Dispatchers.Main) {
                                dismissLoadingDialog()
                                showToast("upload failure")
                            }

                            return@launch
                        }

                        json["remote_path"] = upload.url
                    }

                    stickerJsonArray.add(json)
                }
                L.d("stickerJsonArray:${stickerJsonArray.toJSONString()}")
                // No stickers are stored as an empty string rather than an empty array.
                if (!stickerJsonArray.isEmpty()) {
                    stickerJsonStr = stickerJsonArray.toJSONString()
                }


                // The creation time is the moment of saving, also when an existing diary is
                // edited.
                val createTime = Date().time
                val emj = mEmj

                val diary = Diary(
                    date = mDate,
                    yearMonth = DateUtil.longToString(mDate, "yyyy-MM"),
                    createDate = createTime,
                    emjPath = emj?.path,
                    emjType = emj?.type ?: 0,
                    emjRate = emj?.rate ?: 1,
                    title = mEtTitle.text.toString(),
                    titleBgPos = mTitleBgPos,
                    content = mEtContent.text.toString(),
                    foregroundAttr = toJson(foregroundAttrs),
                    align = mAlign,
                    todoAttr = toJson(todoList),
                    attachAttr = toJson(attachList),
                    longitude = mLongitude,
                    latitude = mLatitude,
                    weather = mWeather.type,
                    sticker = stickerJsonStr
                )

                // The existing id and uuid are copied over, so addOrUpdate receives the same
                // record identifiers as the edited diary.
                if (mDiary != null && mDiary!!.id > 0) {
                    diary.id = mDiary!!.id
                }
                if (mDiary != null && !mDiary!!.uuid.isNullOrEmpty()) {
                    diary.uuid = mDiary!!.uuid
                }

                diary.apply {
                    val success = Diary.addOrUpdate(this)
                    // The widget refresh runs before the success check, whatever the result.
                    AppWidgetHelper.updateWidget(this@DiaryEditActivity)

                    // UI work returns to the main thread; the screen closes only when the store
                    // reported success.
                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog()
                        if (success) {
                            finish()
                        } else {
                            showToast("save failure")
                        }
                    }
                }

            } catch (e: Exception) {
                // Any exception shows its message, or a generic one, and closes the loading dialog
                // on the UI thread.
                runOnUiThread {
                    if (e.message != null) {
                        showToast(e.message!!)
                    } else {
                        showToast("save failure")
                    }
                    dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * Hides the mood picker when it is open. Otherwise it clears the toolbars and fades the picker
     * in: at the start the label text is chosen, and at the end the menu shows page 1 and plays
     * its rotation.
     */
    private fun toggleSelectEmjView() {
        if (mLlSelectEmj.visibility == View.VISIBLE) {
            mCircleMenu.visibility = View.INVISIBLE
            mCircleMenu.visibility = View.GONE
            mBtnEmjPre.visibility = View.GONE
            mBtnEmjNext.visibility = View.GONE
            mLlSelectEmj.visibility = View.GONE
        } else {
            clearToolBox()
            val fadeIn = AnimationUtils.loadAnimation(
                this,
                R.anim.how_day_fade_in
            )
            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    mLlSelectEmj.visibility = View.VISIBLE
                    mTvHowDay.setText(if (isToday(mDate)) R.string.how_today else R.string.how_that_day)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    mCircleMenu.visibility = View.VISIBLE
                    mEmjCurrPage = 1
                    initEmjPager()
                    val rotate = AnimationUtils.loadAnimation(
                        this@DiaryEditActivity,
                        R.anim.circle_menu_rotate
                    )
                    mCircleMenu.startAnimation(rotate)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            mLlSelectEmj.startAnimation(fadeIn)
        }
    }

    /**
     * 清除所有弹出式的toolbox
     */
    fun clearToolBox() {
        // Clearing focus from both fields fires their focus listeners, which hide the focus-bound
        // toolbars as well.
        mLlAttach.visibility = View.GONE
        mAttachShow = false
        mLlToolBox.visibility = View.GONE
        mRvCursorColor.visibility = View.GONE
        mRvTitleBg.visibility = View.GONE
        mEtTitle.clearFocus()
        mEtContent.clearFocus()
    }

    /**
     * Compares year, month and day in the default time zone, so any time on the current calendar
     * day counts.
     */
    private fun isToday(milliSec: Long): Boolean {
        val loadingTime = Calendar.getInstance()
        loadingTime.timeInMillis = milliSec
        val now = Calendar.getInstance() //现在时间

        return (loadingTime[Calendar.YEAR] == now[Calendar.YEAR]
                && loadingTime[Calendar.MONTH] == now[Calendar.MONTH]
                && loadingTime[Calendar.DAY_OF_MONTH] == now[Calendar.DAY_OF_MONTH])
    }

    /**
     * Runs before each edit; count above 0 means characters are being removed or replaced.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        L.d("beforeTextChanged-->" + mEtContent.text + ',' + s + "->" + start + "->" + count + "->" + after)
        beforeText = s.toString()
        deleteStart = start
        deleteCount = count
    }


    /**
     * When the deleted text starts with a space next to an ImageSpan, the attachment is removed
     * with its remaining placeholder spaces. Example: spaces at 10 to 12 with the span on 11; a
     * backspace at 12 sets deleteStart 12, finds the span at 11 and deletes 10 until 12.
     */
    override fun afterTextChanged(s: Editable?) {
        if (deleteCount > 0) {
            var deletedContent: CharSequence? = null
            if (beforeText != null) {
                deletedContent = beforeText!!.subSequence(deleteStart, deleteStart + deleteCount)
            }
            val content: String = deletedContent.toString()
            L.d("deletedContent:" + content)
            // Only deletions that begin with a space and sit at least two characters into the text
            // are checked.
            if (content[0] == ' ' && deleteStart - 1 > 0) {
                if (!mEtContent.text.isEmpty()) {
                    val spans = mEtContent.text.getSpans(
                        deleteStart - 1,
                        deleteStart - 1,
                        ImageSpan::class.java
                    )
                    if (spans.isNotEmpty()) {
                        L.d("需要删除Span")
                        // Detached during its own deletion so the edit does not re-enter this
                        // handler.
                        mEtContent.removeTextChangedListener(this)
                        mEtContent.text.removeSpan(spans[0])
                        if (deleteStart - 2 >= 0 && mEtContent.text[deleteStart - 2] == ' ') {
                            mEtContent.text.delete(deleteStart - 2, deleteStart)
                        } else {
                            mEtContent.text.delete(deleteStart - 1, deleteStart)
                        }
                        mEtContent.addTextChangedListener(this)
                    }
                }
            }
        }

        try {
            // Colours the characters just typed, lastStart until lastStart plus lastCount, with
            // mSelectColor; exclusive edges keep neighbouring text out.
            mEtContent.text.setSpan(
                ForegroundColorSpan(mSelectColor),
                lastStart,
                lastStart + lastCount,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            // A range that no longer fits the text makes setSpan throw, and the error is only
            // printed.
            e.printStackTrace()
        }
    }

    /**
     * Records where the new text starts and how long it is, for afterTextChanged to colour.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        L.d("onTextChanged-->" + mEtContent.text + ',' + s + "->" + start + "->" + before + "->" + count)
        lastStart = start
        lastCount = count
    }

    /**
     * Returns the 1-based layout line of the cursor, counting wrapped lines, or -1 when there is
     * no selection.
     */
    private fun getCurrentCursorLine(editText: EditText): Int {
        val selectionStart = Selection.getSelectionStart(editText.text)
        val layout = editText.layout
        if (selectionStart != -1) {
            return layout.getLineForOffset(selectionStart) + 1
        }
        return -1
    }

    /**
     * 设置光标颜色变化
     */
    override fun onCursorColorSelect(color: Int) {
        // A chosen colour tints the cursor, becomes the colour of future typing, and recolours any
        // selected range with an inclusive span that grows when text is typed at its edges.
        vibratorAndSound()
        setTextCursorDrawableColor(color)
        mSelectColor = color

        val start = mEtContent.selectionStart
        val end = mEtContent.selectionEnd
        if (start != end) {
            mEtContent.text.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * The cursor drawable getter exists only from Android 10, so older versions keep their cursor
     * colour; the cast assumes a GradientDrawable cursor.
     */
    private fun setTextCursorDrawableColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val textCursorDrawable: GradientDrawable = mEtContent.textCursorDrawable as GradientDrawable
            textCursorDrawable.setColor(color)
        }
    }

    /**
     * 设置字体
     */
    private fun applyFont(textView: TextView, fontStyle: FontStyle?) {
        // A null style changes nothing; a style without a path falls back to the serif typeface.
        if (fontStyle != null) {
            if (!TextUtils.isEmpty(fontStyle.path)) {
                FontHelper.applyFont(textView, fontStyle.path, fontStyle.isOriginal)
            } else {
                textView.setTypeface(Typeface.SERIF)
            }
        }
    }

    /**
     * 标题背景变化
     */
    override fun onTitleBgSelect(position: Int) {
        vibratorAndSound()
        setTitleBgAtPos(position)
    }

    /**
     * 设置标题背景图形
     */
    private fun setTitleBgAtPos(position: Int) {
        // The position is kept for save and draft; when the array entry has no resource, label_0_
        // is used.
        mTitleBgPos = position
        mEtTitle.setBackgroundResource(
            resources.obtainTypedArray(R.array.label_bg).run { getResourceId(position, R.mipmap.label_0_).also { recycle() } }
        )
    }

    override fun onKeyboardStateChanged(state: Int) {
        when (state) {
            // 键盘弹出
            1 -> {
                mLlAttach.visibility = View.GONE
                llSticker.visibility = View.GONE
                mAttachShow = false
                mLlToolBox.visibility = View.GONE
                mRvCursorColor.visibility = View.GONE
                mRvTitleBg.visibility = View.GONE
                when {
                    mEtContent.hasFocus() -> {
                        mLlToolBox.visibility = View.VISIBLE
                        mRvCursorColor.visibility = if (F.mSetColorfulDaily) View.VISIBLE else View.GONE
                        mRvTitleBg.visibility = View.GONE
                    }
                    mEtTitle.hasFocus() -> {
                        mLlToolBox.visibility = View.GONE
                        mRvCursorColor.visibility = View.GONE
                        mRvTitleBg.visibility = View.VISIBLE
                    }
                }
            }
            // 键盘收起
            2 -> {
                if (mAttachShow) {
                    // 显示附件框时不折叠
                    return
                }
                // 键盘隐藏后延迟折叠工具栏
                mLlToolBox.postDelayed({
                    mLlToolBox.visibility = View.GONE
                }, 10)
                mRvCursorColor.postDelayed({
                    mRvCursorColor.visibility = View.GONE
                }, 10)
                mRvTitleBg.postDelayed({
                    mRvTitleBg.visibility = View.GONE
                }, 10)
            }
        }
    }

    // 显示确认退出模块
    private fun showConfirmExitBlock() {
        // Made visible before fading in over 300 ms; fillAfter holds full opacity until the
        // listener clears it at the end.
        hideSoftInput()
        clearToolBox()
        mLlConfirmExit.visibility = View.VISIBLE
        mLlConfirmExit.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(ConfirmExitShowListener())
        })
    }

    /**
     * Clears fillAfter once the fade-in ends; the same pattern is repeated for each overlay below.
     */
    private inner class ConfirmExitShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 隐藏确认退出模块
    private fun hideConfirmExitBlock() {
        // Stays visible and tappable during the 300 ms fade-out and becomes GONE only when it
        // ends.
        mLlConfirmExit.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlConfirmExit.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }

    // 显示确认日期模块
    private fun showDatePickBlock() {
        // Same 300 ms fade-in as the exit overlay, for the date picker block.
        hideSoftInput()
        clearToolBox()
        mLlDatePick.visibility = View.VISIBLE
        mLlDatePick.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(DatePickShowListener())
        })
    }

    private inner class DatePickShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 隐藏确认日期模块
    private fun hideDatePickBlock() {
        // Same 300 ms fade-out; GONE only at the end.
        mLlDatePick.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlDatePick.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }

    // 显示保存草稿模块
    private fun showSaveDraftBlock() {
        // Same 300 ms fade-in, for the draft prompt.
        hideSoftInput()
        clearToolBox()
        mLlSaveDraft.visibility = View.VISIBLE
        mLlSaveDraft.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(SaveDraftShowListener())
        })
    }

    private inner class SaveDraftShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 显示权限模块
    private fun showPermissionBlock() {
        // Fades in over 300 ms like the others, but leaves the toolbars as they are.
        hideSoftInput()
        mLlLocationPermission.visibility = View.VISIBLE
        mLlLocationPermission.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(PermissionShowListener())
        })
    }

    private inner class PermissionShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 隐藏保存草稿模块
    private fun hideSaveDraftBlock() {
        // Same 300 ms fade-out for the draft prompt.
        mLlSaveDraft.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlSaveDraft.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }

    // 隐藏权限模块
    private fun hidePermissionBlock() {
        // Same 300 ms fade-out for the location intro.
        mLlLocationPermission.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlLocationPermission.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }

    // 显示时段标签模块
    private fun showTimeTagBlock() {
        // Same 300 ms fade-in, for the time-tag picker.
        hideSoftInput()
        clearToolBox()
        mLlTimeTagPick.visibility = View.VISIBLE
        mLlTimeTagPick.startAnimation(AlphaAnimation(0.0F, 1.0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(TimeTagShowListener())
        })
    }

    private inner class TimeTagShowListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) { }

        override fun onAnimationEnd(animation: Animation?) {
            animation?.fillAfter = false
        }

        override fun onAnimationRepeat(animation: Animation?) { }
    }

    // 隐藏时段标签模块
    private fun hideTimeTagBlock() {
        // Once faded out, the content regains focus and keyboard so typing resumes at the inserted
        // tag.
        mLlTimeTagPick.startAnimation(AlphaAnimation(1F, 0F).apply {
            duration = 300L
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) { }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlTimeTagPick.visibility = View.GONE
                    // 重新聚焦内容输入框并弹出键盘
                    mEtContent.requestFocus()
                    showSoftInput(mEtContent)
                }

                override fun onAnimationRepeat(animation: Animation?) { }
            })
        })
    }

    /**
     * EventBus calls this on the main thread; the sticker pages are redrawn after user info
     * changes.
     */
    fun onEventMainThread(event: UpdateUserInfoEvent) {
        stickerPagerAdapter.notifyDataSetChanged()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_diary_editor
    }

    override fun onStart() {
        super.onStart()
        // The intro appears only once: the flag is stored before showing, so later starts request
        // location directly, without reopening the keyboard.
        if (isShowPermissionIntroduce()) {
            F.putBoolean("edit_location_permission_is_show", true)
            showPermissionBlock()
        } else {
            requestLocationPermission(false)
        }
    }

    /**
     * Stops pending location updates, so the callback does not outlive the visible screen.
     */
    override fun onStop() {
        super.onStop()
        mActiveLocationCallback?.let {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it)
            mActiveLocationCallback = null
        }
    }

    /**
     * True only while both location permissions are missing and the intro has never been shown.
     */
    private fun isShowPermissionIntroduce() = !XXPermissions.isGranted(
        this,
        Permission.ACCESS_COARSE_LOCATION,
        Permission.ACCESS_FINE_LOCATION
    )
            && !F.getBoolean("edit_location_permission_is_show", false)

    /**
     * Requests a single high-accuracy fix delivered on the main looper. The result is converted
     * with CoordinateConverter, stored globally through F.updateLocation, and copied into the
     * fields that save reads. Without a result, the coordinates stay 0.0.
     */
    private fun initLocation() {
        val mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val mLocationRequest = LocationRequest()
        //优先级设置为高精度
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        //只获取一次定位结果
        mLocationRequest.numUpdates = 1
        L.d("开始定位")
        val mLocationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                L.d("拿到定位结果")
                val lastLocation: HWLocation = locationResult.lastHWLocation
                val converter = CoordinateConverter()
                val latLng = converter.convert(LatLng(lastLocation.latitude, lastLocation.longitude))
                F.updateLocation(latLng.latitude, latLng.longitude)
                mLatitude = latLng.latitude
                mLongitude = latLng.longitude
            }
        }
        //调用requestLocationUpdates接口请求位置更新
        if (mFusedLocationProviderClient != null) {
            mActiveLocationCallback = mLocationCallback
            mFusedLocationProviderClient.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback,
                Looper.getMainLooper()
            )?.let {
                it.addOnSuccessListener { L.d("定位成功") }
                    ?.addOnFailureListener { t ->
                        L.d("定位失败:${t.message}")
                    }
            }
        }
    }

    /**
     * The first visible overlay or dialog, in this order, is closed; only when none is open does
     * back lead to the draft prompt or the exit confirmation.
     */
    override fun onBackPressed() {
        when {
            mLlConfirmExit.isVisible -> hideConfirmExitBlock()
            mLlDatePick.isVisible -> hideDatePickBlock()
            mLlSaveDraft.isVisible -> hideSaveDraftBlock()
            mLlTimeTagPick.isVisible -> hideTimeTagBlock()
            dvChooseWeather.isVisible -> dvChooseWeather.dismiss()
            mDvAudio.isVisible -> mDvAudio.dismiss()
            !mIsSaved && mEtContent.length() > 0 && (mDiary?.id ?: 0L) == 0L -> {
                showSaveDraftBlock()
            }
            else -> {
                showConfirmExitBlock()
            }
        }
    }

    private fun saveDraft() {
        val text = mEtContent.text
        val foregroundColorSpans = ArrayList<ForegroundAttr>()
        text.getSpans<ForegroundColorSpan>(0, text.length, ForegroundColorSpan::class.java)
            .forEach {
                val start = mEtContent.text.getSpanStart(it)
                val end = mEtContent.text.getSpanEnd(it)
                val color = ColorUtil.int2Hex(it.foregroundColor)
                foregroundColorSpans += ForegroundAttr(start, end, color)
            }
        val todoAttrs = ArrayList<TodoAttr>()
        val attachAttrs = ArrayList<AttachAttr>()
        text.getSpans<ImageSpan>(0, text.length, ImageSpan::class.java).forEach {
            val start = text.getSpanStart(it)
            val end = text.getSpanEnd(it)
            when (it) {
                is TagSpan -> {
                    todoAttrs += TodoAttr(start, end, it.checked)
                }
                is PhotoSpan -> {
                    attachAttrs += AttachAttr(start, end, it.path, "", 1)
                }
                is VideoSpan -> {
                    attachAttrs += AttachAttr(start, end, it.path, "", 2)
                }
                is FileSpan -> {
                    attachAttrs += AttachAttr(start, end, it.path, "", 3)
                }
            }
        }
        val year = DateUtil.longToString(mDate, "yyyy-MM")
        val writeTime = Date().time
        val emoPath = mEmj?.path
        val emoType = mEmj?.type ?: 0
        // A draft without a mood keeps type 0 and rate 1, the same defaults saveDiary uses.
        val emoRate = mEmj?.rate ?: 1

        val json = toJson(
            Diary(
                title = mEtTitle.text.toString(),
                titleBgPos = mTitleBgPos,
                content = mEtContent.text.toString(),
                date = mDate,
                foregroundAttr = toJson(foregroundColorSpans),
                align = mAlign,
                todoAttr = toJson(todoAttrs),
                attachAttr = toJson(attachAttrs),
                yearMonth = year,
                createDate = writeTime,
                emjPath = emoPath,
                emjType = emoType,
                emjRate = emoRate,
                longitude = mLongitude,
                latitude = mLatitude,
                weather = mWeather.type,
                sticker = draftStickerJson()

            )
        )
        putString("diary_draft", json)

    }

    /**
     * Builds the same sticker JSON as saveDiary, without uploading or remote_path; no stickers
     * give an empty string.
     */
    private fun draftStickerJson(): String {
        val array = JSONArray()
        stickerLayout.stickerList.forEach {
            val json = JSONObject()
            json["type"] = it.layer
            val values = FloatArray(9)
            it.sticker.sticker.matrix.getValues(values)
            json["matrix"] = JSON.toJSONString(values)
            json["index"] = stickerLayout.indexOfChild(it.sticker)
            json["fit_width"] = it.sticker.width
            json["fit_height"] = it.sticker.height
            if (it.layer == 0) json["path"] = resources.getResourceEntryName(it.color)
            else if (it.layer == 1) json["path"] = it.fontName
            array.add(json)
        }
        return if (array.isEmpty()) "" else array.toJSONString()
    }
}
