package emmo.diary.app.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.CommonTabLayout
import emmo.app.common.util.L
import emmo.app.common.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.dialog.AudioDialog
import emmo.diary.app.dialog.ChooseWeatherDialog
import emmo.diary.app.model.Diary
import emmo.diary.app.model.Emj
import emmo.diary.app.model.FontStyle
import emmo.diary.app.model.WeatherEntity
import emmo.diary.app.util.FontHelper
import emmo.diary.app.util.WeatherUtils
import emmo.diary.app.util.sticker.StickerCategoryManager
import emmo.diary.app.view.DiaryDatePicker
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.ThemeBackground
import emmo.diary.app.view.TimeTagPickerView
import emmo.diary.app.view.sticker.StickerLayout
import java.util.Date
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * This screen edits a diary entry. With no mDiary it starts empty at the current time; otherwise
 * it restores the entry's text, spans, attachments, alignment, weather and sticker.
 */
class DiaryEditActivity : EMMOUnlockActivity(), View.OnClickListener,
    TextWatcher,
    CursorColorAdapter.OnCursorColorSelectListener,
    TitleBgAdapter.OnTitleBgSelectListener, KeyboardListenerView.KeyboardStateChangedListener {

    private lateinit var mEtTitle: EditText
    private lateinit var mImgEmj: ImageView
    private lateinit var mTvWeek: TextView
    private lateinit var mTvDate: TextView
    private lateinit var mEtContent: EditText
    lateinit var mSvContent: ScrollView
    private lateinit var mRlContent: View
    private lateinit var mKlContent: KeyboardListenerView
    private lateinit var mLlToolBox: LinearLayout
    private lateinit var mLlAttach: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mRvCursorColor: RecyclerView
    private lateinit var mRvTitleBg: RecyclerView
    private lateinit var mDvAudio: AudioDialog

    private lateinit var mTimeTagPicker: TimeTagPickerView
    private lateinit var mDatePicker: DiaryDatePicker

    private var mDiary: Diary? = null
    var mEmj: Emj? = null
    var mDate: Long = Date().time
    private var mAlign: Int = 2
    var mWeather: WeatherEntity = WeatherUtils.weatherList[0]

    private lateinit var mBtnAlign: ImageView

    lateinit var imvWeather: ImageView
    private lateinit var dvChooseWeather: ChooseWeatherDialog

    lateinit var stickerLayout: StickerLayout
    private lateinit var llSticker: LinearLayout
    lateinit var tabStickerIcon: CommonTabLayout
    private lateinit var vpSticker: ViewPager2
    private lateinit var imvCloseSticker: ImageView
    private lateinit var llTabSticker: LinearLayout
    lateinit var stickerScroll: HorizontalScrollView

    private var mSticker: String = ""

    private fun initView() {
        L.d("stickers-->${StickerCategoryManager.categoryList}")
        StatusBarCompat.setStatusBarColor(this, F.mThemeType.getBgColor())
        StatusBarCompat.changeToLightStatusBar(this)
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mKlContent = findViewById(R.id.diary_editor_kl_content)
        mSvContent = findViewById(R.id.diary_editor_sv_content)
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)
        mRlContent = findViewById(R.id.diary_editor_rl_content)
        // The background must be a GradientDrawable, or this cast throws ClassCastException; only
        // then can the stroke be recoloured to F.mStrokeColor.
        val drawable = mRlContent.background as GradientDrawable
        drawable.setStroke(
            resources.getDimensionPixelSize(R.dimen.x3),
            F.mStrokeColor
        )
        mDvAudio = findViewById(R.id.dv_audio)
        // When a recording finishes, the dialog closes, the audio is inserted into the content,
        // and the keyboard reopens on the content field.
        mDvAudio.setMOnRecordFinish {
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
        mEtContent.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            FontHelper.getDimenSizeByFontSize(this, F.mFontSize)
        )

        mLlToolBox = findViewById(R.id.diary_editor_ll_tool_box)
        mLlAttach = findViewById(R.id.diary_editor_ll_attach)
        mBtnAlign = findViewById(R.id.diary_editor_btn_align)

        mRvCursorColor = findViewById(R.id.diary_editor_rv_cursor_color)
        // The cursor color grid has 10 columns per row.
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
        // The diary's date has to replace the current time before updateDateInfo, so the week and
        // date labels show the entry's date.
        if (null != mDiary) {
            mDate = mDiary!!.date
        }
        updateDateInfo()
        if (mDiary != null) {
            mEmj = Emj(
                path = mDiary!!.emjPath,
                type = mDiary!!.emjType,
                rate = mDiary!!.emjRate
            )
        }
        setEmj()
        // Position 4 is the default title background; a loaded diary then overrides it with its
        // own titleBgPos.
        setTitleBgAtPos(4)
        if (null != mDiary) {
            mEtTitle.setText(mDiary!!.title)
            setTitleBgAtPos(mDiary!!.titleBgPos)
        }
        val fontStyleStr = getString(
            "font_style"
            ,
            ""
        )
        // The font is applied only when a font_style JSON was stored; otherwise the widgets keep
        // their layout fonts.
        if (!TextUtils.isEmpty(fontStyleStr)) {
            val fontStyle = fromJson<FontStyle>(fontStyleStr, FontStyle::class.java)
            applyFont(mTvWeek, fontStyle)
            applyFont(mTvDate, fontStyle)
            applyFont(mEtTitle, fontStyle)
            applyFont(mEtContent, fontStyle)
        }
        // The tool box and title background rows are 5% darker than the theme color, and the
        // attach row and cursor colors are 10% lighter.
        mLlToolBox.setBackgroundColor(F.mThemeType.darken(0.05.toFloat()))
        mLlAttach.setBackgroundColor(F.mThemeType.lighten(0.1.toFloat()))
        mRvCursorColor.setBackgroundColor(F.mThemeType.lighten(0.1.toFloat()))
        mRvTitleBg.setBackgroundColor(F.mThemeType.darken(0.05.toFloat()))
        if (null != mDiary) {
            // The text is set before any span is attached, because spans bind to the current
            // Editable and a later setText would drop them.
            mEtContent.setText(mDiary!!.content)
            mDiary!!.foregroundAttrList?.let { foregroundAttrList ->
                for (attr in foregroundAttrList) {
                    // Color.parseColor throws IllegalArgumentException on an unparseable stored
                    // color. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a range out of
                    // that color.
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
                    // Types other than 1, 2 and 3 are skipped without an error.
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
            // The cursor moves to the end only after every span and insert, so it lands after the
            // last restored character.
            mEtContent.setSelection(mEtContent.length())
            mAlign = mDiary!!.align
            // Only align 1 is left-aligned; every other value, including the default 2, is
            // centered.
            mEtContent.gravity =
                if (mDiary!!.align == 1) Gravity.LEFT else Gravity.CENTER

            // An unknown weather type keeps the current mWeather, which defaults to
            // weatherList[0].
            WeatherUtils.findWeatherByType(mDiary!!.weather)?.let { mWeather = it }
            mDiary!!.sticker?.let { mSticker = it }
        }
        setTextCursorDrawableColor(Color.BLACK)
        // The keyboard stays hidden while the permission introduction is showing, so it does not
        // cover it.
        if (!isShowPermissionIntroduce()) {
            showSoftInputFromWindowNow(mEtContent)
        }
        initWeather()
        initEmjSelect()
        initConfirmExitDialog()
        initDatePickDialog()
        mDatePicker = findViewById(R.id.diary_editor_date_pick)
        // The date picker is seeded from mDate after a loaded diary has overridden it.
        mDatePicker.setSelectedTime(mDate)
        initSaveDraftDialog()
        initLocationPermissionDialog()
        initTimeTagPickDialog()
        mTimeTagPicker = findViewById(R.id.dairy_editor_time_tag_pick)
        initSticker()
    }

}
