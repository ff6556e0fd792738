/*
 * Runs the settings screen. It shows the user's profile and diary statistics, holds the switches
 * for the password lock and the daily reminder, and routes taps to other screens. It also shows
 * five themed overlay panels that fade in and out: the clipboard-copy confirmation, the email
 * panel, the reminder time picker, the export month picker and a hint panel. init builds the views
 * before it attaches listeners. onResume shows the cached user and requests GET_USER; initParams
 * and disposeResult fill and consume that request. The password switch round-trips through other
 * activities, whose results in onActivityResult may flip the checkbox back. The reminder switch
 * writes preferences and schedules or cancels a broadcast alarm under request code 10008. EventBus
 * theme events recolor the screen, and back presses close a visible panel before leaving.
 */
package emmo.diary.app.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.nostra13.universalimageloader.core.DisplayImageOptions

import de.greenrobot.event.EventBus

import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.ImageTools
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.constants.RequestCode
import emmo.diary.app.model.Diary
import emmo.diary.app.model.MParam
import emmo.diary.app.model.ThemePrefChangeEvent
import emmo.diary.app.model.User
import emmo.diary.app.receiver.MyReceiver
import emmo.diary.app.result.ResultGetUser
import emmo.diary.app.util.GlideEngine
import emmo.diary.app.util.IntentUtils
import emmo.diary.app.util.PdfUtils
import emmo.diary.app.view.HourMinutePickerView
import emmo.diary.app.view.ThemeBackground
import emmo.diary.app.view.YearMonthPicker

import java.io.File
import java.util.ArrayList
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * One instance serves as the click listener for every id in setListener and as the change listener
 * for both checkboxes, so onClick and onCheckedChanged dispatch by view.
 */
class SettingsActivity : EMMOUnlockActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /*----------------------------------var---------------------------------*/
    // options
    private var options: DisplayImageOptions =
        DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.img_kx) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.img_kx) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.img_kx) // 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565).build()
    /*----------------------------------view---------------------------------*/
    // ab
    private lateinit var mLlAb: LinearLayout
    /**
     * Tinted with the current theme by updateThemeBg; it must be bound before updateThemeBg first
     * runs from initView.
     */
    private lateinit var mThemeBg: ThemeBackground
    // content
    private lateinit var mSvContent: ScrollView
    // user
    private lateinit var mBtnVip: ImageView
    /**
     * Username and motto are filled from the cached user in onResume and again from the server
     * copy in disposeResult.
     */
    private lateinit var mTvUsername: TextView
    private lateinit var mTvMotto: TextView
    private lateinit var mImgAvatar: ImageView
    /**
     * The diary and word counts and their labels are computed once in initView and are not
     * refreshed on resume.
     */
    private lateinit var mTvDiaryCnt: TextView
    private lateinit var mTvDiary: TextView
    private lateinit var mTvWordCnt: TextView
    private lateinit var mTvWord: TextView
    // block
    private lateinit var mLlBlock1: LinearLayout
    /**
     * The four block layouts must have GradientDrawable backgrounds, because updateThemeBg casts
     * them and a ClassCastException would end startup.
     */
    private lateinit var mLlBlock2: LinearLayout
    private lateinit var mLlBlock3: LinearLayout
    private lateinit var mLlBlock4: LinearLayout
    // set pwd
    private lateinit var mCbPwd: CheckBox
    /**
     * Visible only while a password is set; INVISIBLE rather than GONE keeps its space in the row.
     */
    private lateinit var mBtnPwdModify: TextView
    // notification
    private lateinit var mCbNotification: CheckBox
    /**
     * Shows the saved reminder time as HH:MM and, when tapped, reopens the time picker panel.
     */
    private lateinit var mTvNoticeTime: TextView
    // recommend
    private lateinit var rlVipHint: RelativeLayout
    /**
     * Tapping it clears F.isNeedShowVipHint, so initVipHint hides the hint row from then on.
     */
    private lateinit var imvCloseVipTip: ImageView
    // version
    private lateinit var mTvVersion: TextView
    // wechat
    private lateinit var mLlWechat: View
    // ins
    private lateinit var mLlInstagram: View
    // wx copy
    private lateinit var mLlWxCopy: View
    // email
    private lateinit var mLlMail: View
    // notice time pick
    private lateinit var mLlNoticeTimePick: View
    /**
     * On confirm, saveHourMinute is called before updateNoticeTime and setNoticeAlarm, so both of
     * those read the newly chosen hour and minute.
     */
    private lateinit var mNoticeTimePicker: HourMinutePickerView
    // export month pick
    private lateinit var mLlExportMonthPick: View
    /**
     * Its getSelectDate value is used both as the month to query and as part of the PDF file name.
     */
    private lateinit var mExportMonthPicker: YearMonthPicker
    // hint
    private lateinit var mLlHintView: View
    /**
     * Text is set by showHintBlock just before the hint panel fades in.
     */
    private lateinit var mTvHintTxt: TextView
    /*----------------------------------life cycle---------------------------------*/

    override fun init() {
        // initView must run first. It binds the lateinit checkboxes that setListener uses, and it
        // sets their checked state while no listener is attached, so restoring saved state does
        // not fire onCheckedChanged and open a password screen or reschedule the alarm.
        initView()
        setListener()
    }

    /**
     * Layout inflated for this screen; every id looked up below must exist in it.
     */
    override fun getLayoutResID(): Int {
        return R.layout.activity_settings
    }

    private fun initView() {
        // set status bar
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        // ab
        mLlAb = findViewById(R.id.settings_ll_ab)

        // set the ab size
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100)
        )
        // The action bar gets the status bar's height plus the y100 dimension, then that same
        // height as top padding, so its content starts below the translucent status bar. For
        // example, a 72 px status bar and y100 of 200 px give a 272 px bar with 200 px left for
        // content.
        mLlAb.layoutParams = params
        // change the padding top
        val statusbarHeight = getStatusBarHeight()
        mLlAb.setPadding(0, statusbarHeight, 0, 0)

        // Bound here because updateThemeBg, called a few steps later, tints it.
        mThemeBg = findViewById(R.id.theme_background)
        // content
        mSvContent = findViewById(R.id.settings_sv_content)
        // overscroll
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)
        // user
        mBtnVip = findViewById(R.id.settings_btn_vip)
        mTvUsername = findViewById(R.id.settings_tv_username)
        mTvMotto = findViewById(R.id.settings_tv_motto)
        mTvDiaryCnt = findViewById(R.id.settings_tv_diary_cnt)
        mTvDiary = findViewById(R.id.settings_tv_diary)
        mTvWordCnt = findViewById(R.id.settings_tv_word_cnt)
        mTvWord = findViewById(R.id.settings_tv_word)
        mImgAvatar = findViewById(R.id.settings_img_avatar)
        // block
        mLlBlock1 = findViewById(R.id.settings_ll_block_1)
        mLlBlock2 = findViewById(R.id.settings_ll_block_2)
        mLlBlock3 = findViewById(R.id.settings_ll_block_3)
        mLlBlock4 = findViewById(R.id.settings_ll_block_4)
        // set pwd
        mCbPwd = findViewById(R.id.settings_cb_pwd)
        mBtnPwdModify = findViewById(R.id.settings_btn_pwd_modify)
        // notification
        mCbNotification = findViewById(R.id.settings_cb_notification)
        mTvNoticeTime = findViewById(R.id.settings_tv_notice_time)
        // recommend
        rlVipHint = findViewById(R.id.rl_vip_tip)
        imvCloseVipTip = findViewById(R.id.imv_close_vip_tip)
        // version
        mTvVersion = findViewById(R.id.settings_tv_version)
        // Fills the version format string with F.VERSION_NAME.
        mTvVersion.text = String.format(getString(R.string.version), F.VERSION_NAME)
        // theme bg
        updateThemeBg()

        // set pwd
        val hasPwd = !TextUtils.isEmpty(getString("set_pwd", ""))
        // A non-empty saved "set_pwd" string counts as a set password; an empty or absent one
        // leaves the switch off and the modify button hidden.
        mBtnPwdModify.visibility = if (hasPwd) View.VISIBLE else View.INVISIBLE
        mCbPwd.isChecked = hasPwd
        // set notification
        val isNoticeSet = getBoolean("set_notice_time", false)
        // The time text is only filled when the reminder is on; otherwise it stays invisible until
        // the switch or the picker turns it on.
        mTvNoticeTime.visibility = if (isNoticeSet) View.VISIBLE else View.INVISIBLE
        if (isNoticeSet) {
            updateNoticeTime()
        }
        mCbNotification.isChecked = isNoticeSet
        // set sync switch
        getBoolean("set_sync", true)
        // statis
        val diaryCnt = Diary.queryTotalCnt()
        // Counts above 1 pick the plural label and 0 or 1 the singular one. So 0 diaries shows
        // diary_cnt, and 3 shows diary_cnt_.
        mTvDiaryCnt.text = diaryCnt.toString()
        mTvDiary.setText(if (diaryCnt > 1) R.string.diary_cnt_ else R.string.diary_cnt)
        val list = Diary.queryContentList()
        var wordCnt = 0
        // Adds the length of every diary content. For example, contents "hello" and "day" total 8,
        // which takes the plural word label.
        for (content in list) {
            wordCnt += content.length
        }
        mTvWordCnt.text = wordCnt.toString()
        mTvWord.setText(if (wordCnt > 1) R.string.word_cnt_ else R.string.word_cnt)
        // language
        val curLanguage: String = resources.configuration.locale.language
        // wechat
        mLlWechat = findViewById(R.id.settings_ll_wechat)
        // instagram
        mLlInstagram = findViewById(R.id.settings_ll_instagram)
        // Exactly one contact row is shown: a language code ending in "zh" shows the chat row and
        // hides the Instagram row, and any other language does the reverse.
        mLlWechat.isVisible = curLanguage.endsWith("zh")
        mLlInstagram.isVisible = !curLanguage.endsWith("zh")
        // Sets the VIP hint and badge from the current login and VIP state before any server
        // refresh.
        updateVipState()
        // init wx copy
        initWxCopyDialog()
        // init email
        initMailDialog()
        // init notice time pick
        initNoticeTimePickDialog()
        // init hour minute
        mNoticeTimePicker = findViewById(R.id.settings_notice_time_pick)
        // init export month pick
        initExportMonthPickDialog()
        // init export month
        mExportMonthPicker = findViewById(R.id.settings_export_month_pick)
        // init hint
        initHintDialog()
        // init hint
        mTvHintTxt = findViewById(R.id.settings_tv_hint_text)
    }

    /**
     * 设置会员提示布局
     */
    private fun initVipHint() {
        // The hint row appears only for a non-VIP user whose hint flag is still set; any other
        // case removes it with GONE.
        if (!F.isVip && F.isNeedShowVipHint) {
            rlVipHint.visibility = View.VISIBLE
        } else
            rlVipHint.visibility = View.GONE
    }

    private fun updateVipState() {
        initVipHint()
        // A logged-in VIP gets the vip_hight badge; logged-in non-VIPs and logged-out users both
        // get vip_normal.
        if (F.isLogin()) {
            GlideEngine.getInstance().loadPhoto(
                this,
                if (F.isVip) {
                    R.mipmap.vip_hight
                } else {
                    R.mipmap.vip_normal
                },
                mBtnVip
            )
        } else {
            GlideEngine.getInstance().loadPhoto(this, R.mipmap.vip_normal, mBtnVip)
        }
    }

    /**
     * Colors the copy-confirmation overlay with a light theme tint and its inner block with a
     * stronger one. Because updateThemeBg calls it again, a theme change recolors the panel; the
     * block's background must be a GradientDrawable or the cast throws.
     */
    private fun initWxCopyDialog() {
        val llWxCopy: View = findViewById(R.id.settings_ll_wx_copy)
        llWxCopy.setBackgroundColor(
            F.mThemeType.lighten(
                0.1f, 0.8
            )
        )
        // Stored so the show and hide helpers and onBackPressed can reach the panel.
        mLlWxCopy = llWxCopy
        val llWxCopyBlock: View = findViewById(R.id.settings_ll_wx_copy_block)
        val color: Int = F.mThemeType.lighten(0.3f)
        val drawable: GradientDrawable =
            llWxCopyBlock.background as GradientDrawable
        drawable.setColor(color)
    }

    /**
     * Same coloring as the copy panel, applied to the email panel and its block; it is rerun on
     * each theme change.
     */
    private fun initMailDialog() {
        val llMail: View = findViewById(R.id.settings_ll_email)
        llMail.setBackgroundColor(
            F.mThemeType.lighten(
                0.1f, 0.8
            )
        )
        mLlMail = llMail
        val llMailBlock: View = findViewById(R.id.settings_ll_email_block)
        val color: Int = F.mThemeType.lighten(0.3f)
        val drawable: GradientDrawable =
            llMailBlock.background as GradientDrawable
        drawable.setColor(color)
    }

    /**
     * Colors the reminder time picker panel; it runs before mNoticeTimePicker is bound, since only
     * the panel and its block are touched here.
     */
    private fun initNoticeTimePickDialog() {
        val llNoticeTimePick: View = findViewById(R.id.settings_ll_notice_time)
        llNoticeTimePick.setBackgroundColor(
            F.mThemeType.lighten(
                0.1f, 0.8
            )
        )
        mLlNoticeTimePick = llNoticeTimePick
        val llNoticeTimePickBlock: View = findViewById(R.id.settings_ll_notice_time_block)
        val color: Int = F.mThemeType.lighten(0.3f)
        val drawable: GradientDrawable =
            llNoticeTimePickBlock.background as GradientDrawable
        drawable.setColor(color)
    }

    /**
     * Zero-pads hour and minute to two digits. Hour 9 and minute 5 give "09:05", hour 14 and
     * minute 30 give "14:30", and missing values default to 0, which gives "00:00".
     */
    private fun updateNoticeTime() {
        val hour = F.getInt("notice_hour", 0)
        val minute = F.getInt("notice_minute", 0)
        mTvNoticeTime.text = StringBuilder().append(if (hour >= 10) "" else "0").append(hour)
            .append(':').append(if (minute >= 10) "" else "0").append(minute)
            .toString()
    }

    /**
     * Colors the export month panel and its block with the same two tints as the other panels.
     */
    private fun initExportMonthPickDialog() {
        val llExportMonthPick: View = findViewById(R.id.settings_ll_export_month)
        llExportMonthPick.setBackgroundColor(
            F.mThemeType.lighten(
                0.1f, 0.8
            )
        )
        mLlExportMonthPick = llExportMonthPick
        val llExportMonthPickBlock: View = findViewById(R.id.settings_ll_export_month_block)
        val color: Int = F.mThemeType.lighten(0.3f)
        val drawable: GradientDrawable =
            llExportMonthPickBlock.background as GradientDrawable
        drawable.setColor(color)
    }

    /**
     * Colors the hint panel that exportDiaryAsPdf uses when the chosen month has no diaries.
     */
    private fun initHintDialog() {
        val llHint: View = findViewById(R.id.settings_ll_hint)
        llHint.setBackgroundColor(
            F.mThemeType.lighten(
                0.1f, 0.8
            )
        )
        mLlHintView = llHint
        val llHintBlock: View = findViewById(R.id.settings_ll_hint_block)
        val color: Int = F.mThemeType.lighten(0.3f)
        val drawable: GradientDrawable =
            llHintBlock.background as GradientDrawable
        drawable.setColor(color)
    }

    /**
     * Every id here must exist in the layout. A missing view makes findViewById return null, and
     * the setOnClickListener call then throws.
     */
    private fun setListener() {
        val ids = intArrayOf(
            R.id.btn_back,
            R.id.settings_btn_vip,
            R.id.settings_ll_user,
            R.id.settings_btn_pwd_modify,
            R.id.settings_ll_preference,
            R.id.settings_ll_theme,
            R.id.settings_ll_export,
            R.id.settings_ll_chart,
            R.id.settings_ll_use,
            R.id.settings_ll_wechat,
            R.id.settings_ll_instagram,
            R.id.settings_ll_encourage,
            R.id.settings_ll_other,
            R.id.settings_ll_wx_copy,
            R.id.settings_btn_wx_copy_cancel,
            R.id.settings_btn_wx_copy_go,
            R.id.settings_ll_email,
            R.id.settings_btn_email_copy,
            R.id.settings_btn_email_got_it,
            R.id.settings_tv_notice_time,
            R.id.settings_ll_notice_time,
            R.id.settings_btn_notice_time_cancel,
            R.id.settings_btn_notice_time_confirm,
            R.id.settings_ll_export_month,
            R.id.settings_btn_export_month_cancel,
            R.id.settings_btn_export_month_confirm,
            R.id.settings_ll_hint,
            R.id.settings_btn_hint_confirm,
            R.id.settings_ll_backup,
            R.id.rl_vip_tip,
            R.id.imv_close_vip_tip,
            R.id.settings_recommend_charge
        )
        for (id in ids) {
            findViewById<View>(id).setOnClickListener(this)
        }
        // checkbox
        mCbPwd.setOnCheckedChangeListener(this)
        // Both checkbox listeners are attached only here, after initView has set the saved states.
        mCbNotification.setOnCheckedChangeListener(this)
    }

    /*----------------------------------callback---------------------------------*/
    /**
     * 配置接口请求参数
     *
     * @param param
     */
    override fun initParams(param: MParam) {
        // Only GET_USER gets parameters: the current uid is sent both as linkUserId and as userId,
        // and every other api adds none.
        when (param.api) {
            API.GET_USER -> {
                param.addParam("linkUserId", F.mUser.uid.toString())
                param.addParam("userId", F.mUser.uid.toString())
            }
            else -> {}
        }
    }

    /**
     * 回调结果
     *
     * @param api    业务api
     * @param result 返回结果
     */
    override fun disposeResult(api: API, result: String?) {
        // 将Json字符串解析为ResultObj对象
        if (result == null) {
            // A null response changes nothing, so the cached values shown in onResume stay on
            // screen.
            return
        }
        when (api) {
            API.GET_USER -> {
                val resultGetUser: ResultGetUser = fromJson(result, ResultGetUser::class.java)
                // A failed result, missing data or missing user each return quietly, leaving the
                // cached profile in place.
                if (!resultGetUser.isSuccess) {
                    return
                }
                val userInfo = resultGetUser.data ?: return
                val user = userInfo.user ?: return
                // Updates the cached user first and then the shared state in F, so updateVipState
                // sees any change in VIP status from the server.
                F.mUser.updateUserInfo(user)
                F.updateUserInfo()
                updateVipState()
                mTvUsername.text = F.decodeText(user.usernameWithDefault)
                // Resets the motto to the placeholder before applying the signature, so an empty
                // signature shows the placeholder instead of stale text.
                mTvMotto.setText(R.string.autograph_empty)
                if (!TextUtils.isEmpty(user.personalSignature)) {
                    mTvMotto.text = user.personalSignature
                }
                val imgUrl: String = user.avatarUrl30p()
                ImageLoaderUtil.display(imgUrl, mImgAvatar, options)
            }
            else -> {}
        }
    }

    override fun onClick(v: View?) {
        // Feedback runs for every click, including a null view or an id that matches no branch
        // below.
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.settings_btn_vip -> switchActivity(VipActivity::class.java, null)
            R.id.rl_vip_tip -> switchActivity(VipActivity::class.java, null)
            // Only this screen's hint is hidden at once; F.isNeedShowVipHint keeps initVipHint
            // from showing it again on later calls.
            R.id.imv_close_vip_tip -> {
                F.isNeedShowVipHint = false
                initVipHint()
            }
            // Logged-in users open their profile; anyone else is sent to JoinActivity.
            R.id.settings_ll_user -> if (F.isLogin()) {
                switchActivity(ProfileNewActivity::class.java, null)
            } else {
                switchActivity(JoinActivity::class.java, null)
            }
            // Modifying first checks the old password under MODIFY_PWD; on success
            // onActivityResult opens SetPwdActivity.
            R.id.settings_btn_pwd_modify -> switchActivityForResult(
                CheckPwdActivity::class.java,
                RequestCode.MODIFY_PWD,
                null
            )
            R.id.settings_ll_preference -> switchActivity(
                PreferenceActivity::class.java, null
            )
            // Non-VIP users are sent to VipActivity and the return ends onClick, so BackupActivity
            // opens only for VIP users.
            R.id.settings_ll_backup -> {
                if (!F.isVip) {
                    switchActivity(VipActivity::class.java, null)
                    return
                }
                switchActivity(BackupActivity::class.java, null)
            }
            R.id.settings_ll_theme -> switchActivity(ThemeActivity::class.java, null)
            R.id.settings_ll_export -> // 导出日记
                showExportMonthBlock()
            R.id.settings_ll_chart -> switchActivity(ChartsActivity::class.java, null)
            R.id.settings_ll_use -> switchActivity(HelpActivity::class.java, null)
            // Copies the literal account name to the clipboard and, if that works, opens the
            // copy-confirmation panel.
            R.id.settings_ll_wechat -> copyWxOfficialAccount("Penlog")
            R.id.settings_ll_instagram -> switch2Instagram()
            // Tapping the dimmed panel area and tapping cancel both just close it.
            R.id.settings_ll_wx_copy, R.id.settings_btn_wx_copy_cancel -> {
                hideWxCopyBlock()
            }
            // The panel starts fading before the other app is launched; if that launch fails, only
            // the panel closes.
            R.id.settings_btn_wx_copy_go -> {
                hideWxCopyBlock()
                switch2Wechat()
            }
            R.id.settings_ll_email, R.id.settings_btn_email_got_it -> {
                hideEmailBlock()
            }
            // Copies the support address from resources through the base class's copyText; the
            // panel stays open.
            R.id.settings_btn_email_copy -> {
                val email: String = getString(R.string.service_email)
                copyText(email)
            }
            R.id.settings_ll_encourage -> switch2Market()
            R.id.settings_ll_other -> switchActivity(OtherActivity::class.java, null)
            R.id.settings_tv_notice_time -> { // 设置通知时间
                showNoticeTimeBlock()
            }
            // Dismissing the picker without confirming leaves an already-on reminder as it was. If
            // the reminder was not on, the switch is unchecked with its listener detached, so
            // onCheckedChanged does not run its turn-off path or play feedback a second time.
            R.id.settings_ll_notice_time, R.id.settings_btn_notice_time_cancel -> {
                val isNoticeSet = getBoolean("set_notice_time", false)
                if (!isNoticeSet) {
                    mCbNotification.setOnCheckedChangeListener(null)
                    mCbNotification.setChecked(false)
                    mCbNotification.setOnCheckedChangeListener(this)
                }
                hideNoticeTimeBlock()
            }
            // Order matters: the picked time is saved before the preference, label and alarm read
            // it. The request code 10008 matches the one cancelAlarm uses, so this alarm can be
            // cancelled later.
            R.id.settings_btn_notice_time_confirm -> {
                hideNoticeTimeBlock()
                mNoticeTimePicker.saveHourMinute()
                putBoolean("set_notice_time", true)
                mTvNoticeTime.visibility = View.VISIBLE
                updateNoticeTime()
                setNoticeAlarm(10008)
            }
            R.id.settings_ll_export_month, R.id.settings_btn_export_month_cancel -> {
                hideExportMonthBlock()
            }
            // The panel starts fading out while the export begins under a loading dialog.
            R.id.settings_btn_export_month_confirm -> {
                hideExportMonthBlock()
                exportDiaryAsPdf()
            }
            R.id.settings_ll_hint, R.id.settings_btn_hint_confirm -> {
                hideHintBlock()
            }
            R.id.settings_recommend_charge -> {
                val context: Context = this
                // Opens the named package if it is installed, or sends the user toward a store
                // listing for it.
                IntentUtils.launchOrRedirectToMarket(context, "emmo.charge.app")
            }
        }
    }

    /**
     * Runs the month query and PDF writing on the IO dispatcher, then returns to the main thread
     * to dismiss the loader. An empty month shows the hint panel, and a written file opens in
     * PdfViewActivity with its name and path in the bundle.
     */
    private fun exportDiaryAsPdf() {
        showLoadingDialog()
        // Filled on the IO thread and read afterwards on the main thread; withContext suspends
        // until the IO block finishes, so the read always sees the full list.
        val diaryList: MutableList<Diary> = ArrayList()
        // get pdf name
        val selectYearMonth = mExportMonthPicker.getSelectDate()
        val pdfName = "PENLOG DIARY $selectYearMonth"
        // pdf file
        val pdfFile = File(F.pdfFolder, "$pdfName.pdf")
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a destroyed
        // screen never reaches the dialog dismissal or the navigation.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // query the diaries of the month and write them into the pdf file
                diaryList.addAll(Diary.queryByYearMonth(selectYearMonth))
                if (diaryList.isNotEmpty()) {
                    PdfUtils.writeDiaryPdf(this@SettingsActivity, diaryList, selectYearMonth, pdfFile)
                }
            }
            dismissLoadingDialog()
            if (diaryList.isEmpty()) {
                showHintBlock(R.string.no_diary_in_the_month)
            } else if (pdfFile.exists()) {
                val bundle = Bundle()
                bundle.putString("export_diary_pdf_name", pdfName)
                bundle.putString("export_diary_pdf_path", pdfFile.path)
                switchActivity(PdfViewActivity::class.java, bundle)
            }
        }
    }

    /**
     * Any exception from the clipboard service shows a failure toast, and the confirmation panel
     * is not opened.
     */
    private fun copyWxOfficialAccount(copyObj: String) {
        try {
            val cmb =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", copyObj))
            showWxCopyBlock()
        } catch (e: Exception) {
            showToast(R.string.copy_failed)
        }
    }

    /**
     * 跳转到微信
     */
    private fun switch2Wechat() {
        // Launches the chat app's launcher activity by explicit component in a new task. Only
        // ActivityNotFoundException is caught, so tapping does nothing when that app is absent.
        try {
            //生成上下文相关的Intent
            val intent = Intent(Intent.ACTION_MAIN)
            //构造启动应用的命令
            val cmp = ComponentName(
                "com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI"
            )
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * First tries the profile link restricted to the Instagram app package. If starting it throws,
     * the same profile opens through an unrestricted ACTION_VIEW intent, which a browser can
     * handle.
     */
    private fun switch2Instagram() {
        val uri: Uri = Uri.parse("http://instagram.com/_u/penlogdiary")
        val instagramIntent: Intent = Intent(Intent.ACTION_VIEW, uri)
        instagramIntent.setPackage("com.instagram.android")
        try {
            startActivity(instagramIntent)
        } catch (e: java.lang.Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/penlogdiary")
                )
            )
        }
    }

    /**
     * Builds a mailto intent for the support address with empty subject and body. When no app can
     * handle it, the email panel opens instead so the address can be copied.
     */
    private fun mailto() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:" + getString(R.string.service_email))
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            showEmailBlock()
        }
    }

    /**
     * The checkbox has already flipped when this runs. The password paths start another activity,
     * and onActivityResult puts the switch back if that activity is cancelled. The reminder path
     * writes the "set_notice_time" preference and schedules or cancels the alarm.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == mCbPwd) {
            if (isChecked) {
                switchActivityForResult(SetPwdActivity::class.java, RequestCode.SET_PWD, null)
            } else {
                switchActivityForResult(CheckPwdActivity::class.java, RequestCode.CANCEL_PWD, null)
            }
        } else if (buttonView == mCbNotification) {
            if (isChecked) {
                val hour = getInt("notice_hour", -1)
                // -1 marks an hour that was never saved, so the picker is shown first; the switch
                // stays checked and the picker's cancel path unchecks it again.
                if (hour == -1) { // 没有设置过时间
                    showNoticeTimeBlock()
                } else {
                    putBoolean("set_notice_time", true)
                    mTvNoticeTime.visibility = View.VISIBLE
                    updateNoticeTime()
                    setNoticeAlarm(10008)
                }
            } else {
                // Turning it off clears the preference and cancels the 10008 alarm, while the
                // saved hour and minute are kept for the next time it is turned on.
                putBoolean("set_notice_time", false)
                mTvNoticeTime.visibility = View.INVISIBLE
                cancelAlarm(10008)
            }
        }
        // Runs only for user toggles, since every programmatic change detaches this listener
        // first.
        vibratorAndSound()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // A cancelled password setup unchecks the switch with the listener detached, so the
            // turn-off path that would open CheckPwdActivity does not run.
            RequestCode.SET_PWD -> {
                if (resultCode != RESULT_OK) { // 取消设置密码
                    mCbPwd.setOnCheckedChangeListener(null)
                    mCbPwd.setChecked(false)
                    mCbPwd.setOnCheckedChangeListener(this)
                    return
                }
                // 设置密码
                mBtnPwdModify.visibility = View.VISIBLE
            }
            // A confirmed removal hides the modify button and stores an empty "set_pwd", which
            // initView reads as no password. A failed check turns the switch back on without
            // firing the listener.
            RequestCode.CANCEL_PWD -> {
                if (resultCode == RESULT_OK) { // 取消密码
                    mBtnPwdModify.visibility = View.INVISIBLE
                    putString("set_pwd", "")
                } else {
                    mCbPwd.setOnCheckedChangeListener(null)
                    mCbPwd.setChecked(true)
                    mCbPwd.setOnCheckedChangeListener(this)
                }
            }
            // Only a verified old password moves on to SetPwdActivity. The MODIFY_SET_PWD result
            // that follows falls into the empty else branch, so nothing here reacts to it.
            RequestCode.MODIFY_PWD -> {
                if (resultCode != RESULT_OK) { // 验证旧密码失败
                    return
                }
                // 验证旧密码成功,修改密码
                switchActivityForResult(SetPwdActivity::class.java, RequestCode.MODIFY_SET_PWD, null)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册EventBus
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clears the photos in the shared temp folder when this screen is destroyed.
        ImageTools.deleteAllPhoto(F.tempFolder)
    }

    /**
     * Found by EventBus by its name and called on the main thread, so it must stay public and keep
     * this name to receive theme changes.
     */
    fun onEventMainThread(event: ThemePrefChangeEvent) {
        updateThemeBg()
    }

    /**
     * 更新主题背景
     */
    private fun updateThemeBg() {
        // Applies the theme to the background, a 0.1f-darkened color to the four blocks, and
        // reruns the five panel initializers so their tints follow the new theme.
        mThemeBg.setColor(F.mThemeType)
        val color: Int = F.mThemeType.darken(0.1f)
        (mLlBlock1.background as GradientDrawable).setColor(color)
        (mLlBlock2.background as GradientDrawable).setColor(color)
        (mLlBlock3.background as GradientDrawable).setColor(color)
        (mLlBlock4.background as GradientDrawable).setColor(color)
        initWxCopyDialog()
        initMailDialog()
        initNoticeTimePickDialog()
        initExportMonthPickDialog()
        initHintDialog()
    }

    /*----------------------------------Activity method---------------------------------*/
    override fun onResume() {
        super.onResume()
        // Logged-in users see the cached profile at once and then a GET_USER request that
        // disposeResult uses to refresh it. Logged-out users get fixed texts, and the empty URI
        // makes the image options show their empty-URI placeholder.
        if (F.isLogin()) {
            val user: User = F.mUser
            mTvUsername.text = F.decodeText(user.usernameWithDefault)
            mTvMotto.setText(R.string.autograph_empty)
            updateVipState()
            if (!TextUtils.isEmpty(user.personalSignature)) {
                mTvMotto.text = user.personalSignature
            }
            val imgUrl: String = user.avatarUrl30p()
            ImageLoaderUtil.display(imgUrl, mImgAvatar, options)
            loadData(API.GET_USER, false)
        } else {
            updateVipState()
            mTvUsername.setText(R.string.join_emmo)
            mTvMotto.setText(R.string.persistence_is_a_virtue)
            ImageLoaderUtil.display("", mImgAvatar, options)
        }
    }

    /*----------------------------------logic method---------------------------------*/
    private fun showNoticeTimeBlock() {
        // The panel is made visible before the fade starts, and fillAfter keeps it fully opaque
        // after the 300 ms animation.
        mLlNoticeTimePick.visibility = View.VISIBLE
        val showAnimation = AlphaAnimation(0f, 1f)
        showAnimation.duration = 300
        showAnimation.fillAfter = true
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlNoticeTimePick.startAnimation(showAnimation)
    }

    private fun hideNoticeTimeBlock() {
        // fillAfter keeps the panel transparent until onAnimationEnd sets it to GONE. Resetting
        // fillAfter on the ended animation means that animation no longer holds its final alpha.
        val hideAnimation = AlphaAnimation(1f, 0f)
        hideAnimation.duration = 300
        hideAnimation.fillAfter = true
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlNoticeTimePick.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlNoticeTimePick.startAnimation(hideAnimation)
    }

    private fun showExportMonthBlock() {
        // Same 300 ms fade-in as the other panels, applied to the export month picker.
        mLlExportMonthPick.visibility = View.VISIBLE
        val showAnimation = AlphaAnimation(0f, 1f)
        showAnimation.duration = 300
        showAnimation.fillAfter = true
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlExportMonthPick.startAnimation(showAnimation)
    }

    private fun hideExportMonthBlock() {
        // Fades the export panel out and sets it to GONE at the end, which onBackPressed then
        // reads as closed.
        val hideAnimation = AlphaAnimation(1f, 0f)
        hideAnimation.duration = 300
        hideAnimation.fillAfter = true
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlExportMonthPick.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlExportMonthPick.startAnimation(hideAnimation)
    }

    /**
     * 显示
     *
     * @param txtResId 文字id
     */
    private fun showHintBlock(txtResId: Int) {
        // The text is set before the panel becomes visible, so the old message never flashes
        // during the fade.
        mTvHintTxt.setText(txtResId)
        mLlHintView.visibility = View.VISIBLE
        val showAnimation = AlphaAnimation(0f, 1f)
        showAnimation.duration = 300
        showAnimation.fillAfter = true
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlHintView.startAnimation(showAnimation)
    }

    /**
     * 隐藏提示
     */
    private fun hideHintBlock() {
        // Same fade-out and GONE-at-end pattern, applied to the hint panel.
        val hideAnimation = AlphaAnimation(1f, 0f)
        hideAnimation.duration = 300
        hideAnimation.fillAfter = true
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlHintView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlHintView.startAnimation(hideAnimation)
    }

    private fun showWxCopyBlock() {
        // Opened only after a clipboard write succeeds in copyWxOfficialAccount.
        mLlWxCopy.visibility = View.VISIBLE
        val showAnimation = AlphaAnimation(0f, 1f)
        showAnimation.duration = 300
        showAnimation.fillAfter = true
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlWxCopy.startAnimation(showAnimation)
    }

    private fun hideWxCopyBlock() {
        // After this ends the panel is GONE, so a later back press skips it and checks the next
        // panel.
        val hideAnimation = AlphaAnimation(1f, 0f)
        hideAnimation.duration = 300
        hideAnimation.fillAfter = true
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlWxCopy.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlWxCopy.startAnimation(hideAnimation)
    }

    private fun showEmailBlock() {
        // Reached only from mailto when no email app can take the intent.
        mLlMail.visibility = View.VISIBLE
        val showAnimation = AlphaAnimation(0f, 1f)
        showAnimation.duration = 300
        showAnimation.fillAfter = true
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlMail.startAnimation(showAnimation)
    }

    private fun hideEmailBlock() {
        // Closes the email panel from a tap on its backdrop, from its got-it button or from a back
        // press.
        val hideAnimation = AlphaAnimation(1f, 0f)
        hideAnimation.duration = 300
        hideAnimation.fillAfter = true
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlMail.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlMail.startAnimation(hideAnimation)
    }

    override fun onBackPressed() {
        // Each press closes one visible panel, checked in order: copy, email, reminder time,
        // export month, hint. Only when none is VISIBLE does the activity handle the press itself.
        when {
            mLlWxCopy.visibility == View.VISIBLE -> {
                hideWxCopyBlock()
            }
            mLlMail.visibility == View.VISIBLE -> {
                hideEmailBlock()
            }
            mLlNoticeTimePick.visibility == View.VISIBLE -> {
                hideNoticeTimeBlock()
            }
            mLlExportMonthPick.visibility == View.VISIBLE -> {
                hideExportMonthBlock()
            }
            mLlHintView.visibility == View.VISIBLE -> {
                hideHintBlock()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    // set a diary time alarm at the saved notice time
    private fun setNoticeAlarm(requestCodeAlarmFour: Int) {
        // Clears any pending alarm under the same request code first, so only one reminder is ever
        // scheduled.
        cancelAlarm(requestCodeAlarmFour)
        val am: AlarmManager =
            getSystemService(ALARM_SERVICE) as AlarmManager
        // 设置触发时间
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Missing values default to 0, so a reminder without a saved time would fire at midnight.
        val h: Int = getInt("notice_hour", 0)
        val m: Int = getInt("notice_minute", 0)
        // Only hour, minute and second are replaced, so the date stays today and the milliseconds
        // keep their current value. For example, run at 14:37:12.345 with a saved 9:05, this gives
        // 09:05:00.345, which is then moved to tomorrow because it has already passed.
        calendar.set(Calendar.HOUR_OF_DAY, h)
        calendar.set(Calendar.MINUTE, m)
        calendar.set(Calendar.SECOND, 0)
        // A time already past today is moved to the same time tomorrow.
        if (calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        // 设置触发的广播
        val intent = Intent(this, MyReceiver::class.java)
        // cancelAlarm must build an intent with this same action, receiver and request code;
        // PendingIntent matching ignores extras but needs these to match.
        intent.action = "android.intent.action.EMMO_TIME"
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later;
        // FLAG_UPDATE_CURRENT reuses an existing matching intent.
        val pi = PendingIntent.getBroadcast(
            this,
            requestCodeAlarmFour,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // 触发时间
        val triggerAt: Long = calendar.timeInMillis
        // Delivery window: ten minutes (the shortest setWindow keeps from Android 12), so the reminder
        // comes within ten minutes of the chosen time.
        val interval: Long = 10 * 60 * 1000L
        // 使用Window模式进行不太精确的定时
        am.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, interval, pi)
    }

    /**
     * Rebuilds a PendingIntent equal to the one setNoticeAlarm created, so AlarmManager.cancel
     * removes that alarm; if none is pending, cancel does nothing.
     */
    private fun cancelAlarm(requestCode: Int) {
        val am: AlarmManager =
            getSystemService(ALARM_SERVICE) as AlarmManager
        val pi = PendingIntent.getBroadcast(
            this,
            requestCode,
            Intent(this, MyReceiver::class.java).apply { action = "android.intent.action.EMMO_TIME" },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        am.cancel(pi)
    }

    /**
     * Opens a market: URI for this app's own package; if no app can handle it, the exception
     * becomes a toast.
     */
    private fun switch2Market() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageName")
            startActivity(intent)
        } catch (e: Exception) {
            showToast(R.string.not_install_market_app)
        }
    }
}
