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
import emmo.diary.app.model.Emj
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
import java.util.List

/**
 * 新建、编辑日记
 *
 */
class DiaryEditActivity : EMMOUnlockActivity(), View.OnClickListener, TextWatcher,
    CursorColorAdapter.OnCursorColorSelectListener, TitleBgAdapter.OnTitleBgSelectListener,
    KeyboardListenerView.KeyboardStateChangedListener {

    private lateinit var mRlContent: View

    private lateinit var mLlLocationPermission: View
    private lateinit var mRlCircleMenu: RelativeLayout
    private lateinit var mCircleMenu: CircleMenu

    private lateinit var mLlTimeTagPick: View
    private lateinit var mTimeTagPicker: TimeTagPickerView

    private lateinit var mLlDatePick: View
    private lateinit var mDatePicker: DiaryDatePicker

    private lateinit var mLlConfirmExit: View
    private lateinit var mImgEmj: ImageView
    private lateinit var mBtnEmjPre: ImageView
    private lateinit var mBtnEmjNext: ImageView
    private lateinit var mTvWeek: TextView
    private lateinit var mTvHowDay: TextView
    private lateinit var mTvDate: TextView
    internal lateinit var mSvContent: ScrollView
    private lateinit var mEtTitle: EditText
    private lateinit var mEtContent: EditText
    private lateinit var mBtnAlign: ImageView
    private lateinit var mLlAttach: LinearLayout
    private lateinit var mKlContent: KeyboardListenerView

    private lateinit var mRvTitleBg: RecyclerView

    private lateinit var mRvCursorColor: RecyclerView

    private lateinit var mThemeBg: ThemeBackground

    private lateinit var mLlSaveDraft: View

    private var dvChooseWeather: ChooseWeatherDialog? = null
    internal lateinit var imvWeather: ImageView

    private lateinit var mLlSelectEmj: LinearLayout
    private var mEmjList: List<Emj> = ArrayList()
    private var mEmjAll: List<Emj> = ArrayList()
    private var mEmjTotalPage = 0
    private var mEmjCurrPage = 0

    // 编辑/新建 日记的日期
    internal var mDate = Date().time

    // 定位坐标
    private var mLongitude = 0.0
    private var mLatitude = 0.0

    @JvmField
    internal var mIsSaved = false

    // 是否是编辑草稿
    @JvmField
    internal var mIsEditDraft = false

    // 当前编辑光标的颜色
    private var mSelectColor = Color.BLACK

    // 附件布局是否显示
    private var mAttachShow = false

    // 标题背景
    private var mTitleBgPos = 0

    private lateinit var mLlToolBox: LinearLayout

    private var mDvAudio: AudioDialog? = null

    private var mAlign = 2

    // 天气，本地获取
    internal var mWeather: WeatherEntity = WeatherUtils.getWeatherList().get(0)

    internal var mEmj: Emj? = null

    // 日记
    private var mDiary: Diary? = null

    private var lastStart = 0
    private var lastCount = 0
    private var deleteStart = 0
    private var deleteCount = 0
    private var beforeText: CharSequence? = null

    // 记录贴纸数据
    private var mSticker: String = ""
    private lateinit var stickerPagerAdapter: StickerPagerAdapter
    internal lateinit var stickerLayout: StickerLayout
    internal lateinit var stickerScroll: HorizontalScrollView
    private lateinit var llTabSticker: LinearLayout
    private lateinit var llSticker: LinearLayout
    private lateinit var vpSticker: ViewPager2
    private lateinit var imvCloseSticker:ImageView
    internal lateinit var tabStickerIcon: CommonTabLayout


    /**
     * Extras are loaded into fields before initView and setListener run, so both see the passed
     * date, emoji, diary and draft flag.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        val bundle = intent.extras
        // Without extras, mEmj and mDiary stay null, mIsEditDraft stays false and mDate keeps the
        // current time.
        if (bundle != null) {
            // getParcelable returns null for a missing key, so mEmj and mDiary may still be null
            // even when extras exist.
            mEmj = bundle.getParcelable("emj")
            // With extras present but no diary_date entry, getLong yields 0 and replaces the
            // current-time default. That default survives only when the activity starts with no
            // extras.
            mDate = bundle.getLong("diary_date") // 日记日期
            mDiary = bundle.getParcelable("diary") // 用于编辑日记
            // A missing is_edit_draft entry reads as false.
            mIsEditDraft = bundle.getBoolean("is_edit_draft") // 用于编辑草稿
        }
    }

}
