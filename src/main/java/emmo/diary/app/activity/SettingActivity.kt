/*
 * Runs the settings screen, which shows the user's profile, diary statistics and switches for the
 * password lock, the daily reminder and sync. init builds the views and their saved states first
 * and attaches listeners afterwards, and onResume refreshes the profile through loadData,
 * initParams and disposeResult. Checkbox changes either write preferences directly or start
 * password activities whose results are applied in onActivityResult. Three overlay blocks (a copy
 * prompt, an email prompt and a time picker) fade in and out, and onBackPressed closes them before
 * leaving. The daily reminder is a repeating broadcast alarm that setAlarm and cancelAlarm address
 * by the same request code and action.
 */
package emmo.diary.app.activity

import android.app.Activity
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

import com.nostra13.universalimageloader.core.DisplayImageOptions

import de.greenrobot.event.EventBus

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.constants.RequestCode
import emmo.diary.app.model.Diary
import emmo.diary.app.model.MParam
import emmo.diary.app.model.ThemePrefChangeEvent
import emmo.diary.app.result.ResultGetUser
import emmo.diary.app.view.HourMinutePickerView
import emmo.diary.app.view.ThemeBackground
import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.statusbar.StatusBarCompat

import java.util.Calendar

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * Handles every click and every checkbox change on the screen itself. The checkbox listeners are
 * attached only in setListener, so state set in initView never starts a password flow or an alarm.
 */
class SettingActivity : EMMOUnlockActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var mLlAb: LinearLayout
    private lateinit var mLlBlock1: LinearLayout
    private lateinit var mLlBlock2: LinearLayout
    private lateinit var mLlBlock3: LinearLayout
    private lateinit var mLlMail: View
    private lateinit var mLlWxCopy: View
    private lateinit var mImgAvatar: ImageView
    private lateinit var mSvContent: ScrollView
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mTvAutograph: TextView
    private lateinit var mTvDailyCnt: TextView
    private lateinit var mTvNoticeTime: TextView
    private lateinit var mTvTxtCnt: TextView
    private lateinit var mTvUsername: TextView
    private lateinit var mCbPwd: CheckBox
    private lateinit var mBtnPwdModify: TextView
    private lateinit var mCbNotification: CheckBox
    private lateinit var mCbSync: CheckBox
    private lateinit var mTvVersion: TextView
    private lateinit var mLlNoticeTimePick: View
    private lateinit var mNoticeTimePicker: HourMinutePickerView
    /**
     * The layout must contain every view id looked up in initView and setListener, because each
     * lookup result is dereferenced at once.
     */
    override fun getLayoutResID(): Int = R.layout.activity_setting

    /**
     * The avatar shows the same placeholder while loading, on an empty URL and on failure. RGB_565
     * drops alpha to halve bitmap memory. onResume passes an empty URL when nobody is logged in,
     * which selects the empty-URL placeholder.
     */
    private val options = DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.img_kx).showImageForEmptyUri(
        R.mipmap.img_kx
    ).showImageOnFail(R.mipmap.img_kx).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build()

    /**
     * initView must run before setListener. Otherwise setting mCbPwd.isChecked from the saved
     * password would call onCheckedChanged and open SetPwdActivity on every launch.
     */
    override fun init() {
        initView()
        setListener()
    }

    /**
     * Reads all initial state from preferences and the diary store. No listener is attached yet,
     * so none of the assignments here causes side effects.
     */
    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById(R.id.setting_ll_ab)
        // The status bar is translucent, so the bar grows by the status bar height and gets the
        // same amount of top padding to keep its content below it.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100)
        )
        mLlAb.setPadding(0, statusBarHeight, 0, 0)
        mThemeBg = findViewById(R.id.theme_background)
        mSvContent = findViewById(R.id.setting_sv_content)
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)
        mTvUsername = findViewById(R.id.setting_tv_username)
        mTvAutograph = findViewById(R.id.setting_tv_autograph)
        mTvDailyCnt = findViewById(R.id.setting_tv_daily_cnt)
        mTvTxtCnt = findViewById(R.id.setting_tv_txt_cnt)
        mImgAvatar = findViewById(R.id.setting_img_avatar)
        mLlBlock1 = findViewById(R.id.setting_ll_block_1)
        mLlBlock2 = findViewById(R.id.setting_ll_block_2)
        mLlBlock3 = findViewById(R.id.setting_ll_block_3)
        mCbPwd = findViewById(R.id.setting_cb_pwd)
        mBtnPwdModify = findViewById(R.id.setting_btn_pwd_modify)
        mCbNotification = findViewById(R.id.setting_cb_notification)
        mTvNoticeTime = findViewById(R.id.setting_tv_notice_time)
        mCbSync = findViewById(R.id.setting_cb_sync)
        mTvVersion = findViewById(R.id.setting_tv_version)
        val version = String.format(getString(R.string.version), F.VERSION_NAME)
        mTvVersion.text = version

        // A password counts as set only when the stored string is non-empty. Cancelling the
        // password writes "" back, which turns this false on the next start.
        val isPwd = !TextUtils.isEmpty(getString("set_pwd", ""))
        mBtnPwdModify.visibility = if (isPwd) View.VISIBLE else View.INVISIBLE
        mCbPwd.isChecked = isPwd
        // One flag drives both the reminder checkbox and the time label. The label is filled only
        // when the flag is set, because the stored hour and minute may not exist yet.
        val isNoticeTime = getBoolean("set_notice_time", false)
        mTvNoticeTime.visibility = if (isNoticeTime) View.VISIBLE else View.INVISIBLE
        if (isNoticeTime) {
            updateNoticeTime()
        }
        mCbNotification.isChecked = isNoticeTime
        mCbSync.isChecked = getBoolean("set_sync", true)
        updateThemeBg()
        // Shows the diary count and the total character length of all contents. For example,
        // contents "ab" and "cde" give 2 + 3 = 5.
        mTvDailyCnt.text = Diary.CREATOR.queryTotalCnt().toString()
        val contents = Diary.CREATOR.queryContentList()
        var txtCount = 0
        for (s in contents) {
            txtCount += s.length
        }
        mTvTxtCnt.text = txtCount.toString()
        initWxCopyDialog()
        initMailDialog()
        initNoticeTimePickDialog()
        mNoticeTimePicker = findViewById(R.id.setting_notice_time_pick)
    }

    /**
     * Tints the copy prompt overlay and its inner block from the current theme. The inner block's
     * background must be a GradientDrawable or the cast throws.
     */
    private fun initWxCopyDialog() {
        val view = findViewById<View>(R.id.setting_ll_wx_copy)
        view.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))
        mLlWxCopy = view
        val view1 = findViewById<View>(R.id.setting_ll_wx_copy_block)
        val color = F.mThemeType.lighten(0.3f)
        (view1.background as GradientDrawable).setColor(color)
    }

    /**
     * Tints the email prompt the same way as the copy prompt; the same GradientDrawable
     * requirement applies to its inner block.
     */
    private fun initMailDialog() {
        val view = findViewById<View>(R.id.setting_ll_email)
        view.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))
        mLlMail = view
        val view1 = findViewById<View>(R.id.setting_ll_email_block)
        val color = F.mThemeType.lighten(0.3f)
        (view1.background as GradientDrawable).setColor(color)
    }

    /**
     * Tints the time picker overlay the same way; its inner block also needs a GradientDrawable
     * background.
     */
    private fun initNoticeTimePickDialog() {
        val view = findViewById<View>(R.id.setting_ll_notice_time)
        view.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))
        mLlNoticeTimePick = view
        val view1 = findViewById<View>(R.id.setting_ll_notice_time_block)
        val color = F.mThemeType.lighten(0.3f)
        (view1.background as GradientDrawable).setColor(color)
    }

    /**
     * Formats the stored time as HH:MM by zero-padding values below 10. Hour 7 and minute 5 give
     * "07:05", 13 and 30 give "13:30", and missing keys give "00:00".
     */
    private fun updateNoticeTime() {
        val mHour = F.getInt("notice_hour", 0)
        val mMinute = F.getInt("notice_minute", 0)
        mTvNoticeTime.text =
            (if (mHour < 10) "0" else "") + mHour + ':' + (if (mMinute < 10) "0" else "") + mMinute
    }

    private fun setListener() {
        // Routes all these ids to onClick. The overlay containers are in the list so that a tap on
        // the dimmed backdrop closes them.
        intArrayOf(
            R.id.btn_back,
            R.id.setting_ll_user,
            R.id.setting_btn_pwd_modify,
            R.id.setting_ll_preference,
            R.id.setting_ll_theme,
            R.id.setting_ll_export,
            R.id.setting_ll_chart,
            R.id.setting_ll_use,
            R.id.setting_ll_official_account,
            R.id.setting_ll_advice,
            R.id.setting_ll_other,
            R.id.setting_ll_wx_copy,
            R.id.setting_btn_wx_copy_cancel,
            R.id.setting_btn_wx_copy_go,
            R.id.setting_ll_email,
            R.id.setting_btn_email_copy,
            R.id.setting_btn_email_got_it,
            R.id.setting_tv_notice_time,
            R.id.setting_ll_notice_time,
            R.id.setting_btn_notice_time_cancel,
            R.id.setting_btn_notice_time_confirm
        ).forEach { findViewById<View>(it).setOnClickListener(this) }
        mCbPwd.setOnCheckedChangeListener(this)
        mCbNotification.setOnCheckedChangeListener(this)
        mCbSync.setOnCheckedChangeListener(this)
    }

    /**
     * Dispatches by view id. Every branch except the back button ends with vibratorAndSound.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.setting_ll_user -> {
                if (F.isLogin()) {
                    switchActivity(ProfileActivity::class.java, null)
                } else {
                    switchActivity(JoinActivity::class.java, null)
                }
            }
            R.id.setting_btn_pwd_modify -> switchActivityForResult(CheckPwdActivity::class.java, RequestCode.MODIFY_PWD, null)
            R.id.setting_ll_preference -> switchActivity(PreferenceActivity::class.java, null)
            R.id.setting_ll_theme -> switchActivity(ThemeActivity::class.java, null)
            R.id.setting_ll_export -> showToast(R.string.still_develop)
            R.id.setting_ll_chart -> showToast(R.string.still_develop)
            R.id.setting_ll_use -> switchActivity(HelpActivity::class.java, null)
            R.id.setting_ll_official_account -> {
                val locale = resources.configuration.locale
                val language = locale.language
                // A language code ending in "zh" gets the copy prompt; every other language goes
                // to mailto.
                if (language.endsWith("zh")) {
                    copyWxOfficialCount("EMMO")
                } else {
                    mailto()
                }
            }
            // Tapping the backdrop acts the same as the cancel button.
            R.id.setting_ll_wx_copy, R.id.setting_btn_wx_copy_cancel -> hideWxCopyBlock()
            // The overlay starts fading out before the other app opens, so it is already closing
            // when the user returns.
            R.id.setting_btn_wx_copy_go -> {
                hideWxCopyBlock()
                switch2Wechat()
            }
            R.id.setting_ll_email, R.id.setting_btn_email_got_it -> hideEmailBlock()
            R.id.setting_btn_email_copy -> copyMail("support@mail.example")
            R.id.setting_ll_advice -> switch2Market()
            R.id.setting_ll_other -> switchActivity(OtherActivity::class.java, null)
            R.id.setting_tv_notice_time -> showNoticeTimeBlock()
            // Cancelling the picker while no reminder is saved unchecks the box. That calls
            // onCheckedChanged with false, which writes the flag off, hides the label and cancels
            // the alarm.
            R.id.setting_ll_notice_time, R.id.setting_btn_notice_time_cancel -> {
                if (!getBoolean("set_notice_time", false)) {
                    mCbNotification.isChecked = false
                }
                hideNoticeTimeBlock()
            }
            R.id.setting_btn_notice_time_confirm -> {
                hideNoticeTimeBlock()
                // The label and the alarm below read the stored hour and minute, so they run only
                // after the picker has saved.
                mNoticeTimePicker.saveHourMinute()
                putBoolean("set_notice_time", true)
                mTvNoticeTime.visibility = View.VISIBLE
                updateNoticeTime()
                // Type 0 is AlarmManager.RTC_WAKEUP, a wall-clock time. The alarm then repeats
                // once a day after the first trigger.
                setAlarm(
                    0,
                    getInt("notice_hour", 0),
                    getInt("notice_minute", 0),
                    AlarmManager.INTERVAL_DAY,
                    10008,
                    "android.intent.action.EMMO_TIME"
                )
            }
        }
        // A null view also gets feedback, because null != btn_back.
        if (v?.id != R.id.btn_back) {
            vibratorAndSound()
        }
    }

    /**
     * The copy prompt appears only after the clipboard write succeeds. Any exception shows a
     * failure toast instead.
     */
    private fun copyWxOfficialCount(txt: String) {
        try {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", txt))
            showWxCopyBlock()
        } catch (e: Exception) {
            showToast(R.string.copy_failed)
        }
    }

    /**
     * Starts the launcher activity of the named package in a new task. If that activity is absent,
     * the exception is caught and the tap has no further effect.
     */
    private fun switch2Wechat() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * resolveActivity checks for an app that handles mailto before starting one. When none exists,
     * the email overlay with its copy button appears instead.
     */
    private fun mailto() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:support@mail.example")
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            showEmailBlock()
        }
    }

    /**
     * Copies the given text and reports success or failure with a toast. The email overlay stays
     * open in either case.
     */
    private fun copyMail(txt: String) {
        try {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", txt))
            showToast(R.string.copy_suc)
        } catch (e: Exception) {
            showToast(R.string.copy_failed)
        }
    }

    /**
     * Changing the password checkbox only starts a flow. onActivityResult later confirms the new
     * state or flips the box back.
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
                // A stored hour of -1 (the key missing) means no time was ever picked, so the
                // picker opens. The reminder is then turned on only by its confirm button.
                if (getInt("notice_hour", -1) == -1) {
                    showNoticeTimeBlock()
                } else {
                    // A time picked earlier is reused: the flag, the label and the daily alarm are
                    // restored without opening the picker.
                    putBoolean("set_notice_time", true)
                    mTvNoticeTime.visibility = View.VISIBLE
                    updateNoticeTime()
                    setAlarm(
                        0,
                        getInt("notice_hour", 0),
                        getInt("notice_minute", 0),
                        AlarmManager.INTERVAL_DAY,
                        10008,
                        "android.intent.action.EMMO_TIME"
                    )
                }
            } else {
                // Cancelling uses the same request code and action as setAlarm, so it matches the
                // registered PendingIntent.
                putBoolean("set_notice_time", false)
                mTvNoticeTime.visibility = View.INVISIBLE
                cancelAlarm(10008, "android.intent.action.EMMO_TIME")
            }
        } else if (buttonView == mCbSync) {
            // Sync only saves the preference; nothing here starts or stops syncing.
            putBoolean("set_sync", isChecked)
        }
        vibratorAndSound()
    }

    /**
     * Each branch that restores the checkbox detaches the listener first. Without that, setting
     * isChecked would call onCheckedChanged and launch another password activity in a loop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCode.SET_PWD) {
            // Leaving SetPwdActivity without RESULT_OK means no password was set, so the box goes
            // back to unchecked.
            if (resultCode != Activity.RESULT_OK) {
                mCbPwd.setOnCheckedChangeListener(null)
                mCbPwd.isChecked = false
                mCbPwd.setOnCheckedChangeListener(this)
            } else {
                mBtnPwdModify.visibility = View.VISIBLE
            }
        } else if (requestCode == RequestCode.CANCEL_PWD) {
            // Only a confirmed check clears the stored password. A failed or cancelled check puts
            // the box back to checked.
            if (resultCode == Activity.RESULT_OK) {
                mBtnPwdModify.visibility = View.INVISIBLE
                putString("set_pwd", "")
            } else {
                mCbPwd.setOnCheckedChangeListener(null)
                mCbPwd.isChecked = true
                mCbPwd.setOnCheckedChangeListener(this)
            }
        } else if (requestCode == RequestCode.MODIFY_PWD) {
            // A successful check of the old password leads straight to setting a new one; the
            // MODIFY_SET_PWD result needs no handling here.
            if (resultCode == Activity.RESULT_OK) {
                switchActivityForResult(SetPwdActivity::class.java, RequestCode.MODIFY_SET_PWD, null)
            }
        }
    }

    /**
     * Opens this app's page in a market app. Any failure to start it shows a toast.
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

    /**
     * Registers for ThemePrefChangeEvent for the whole life of the activity; onDestroy unregisters
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers this on the main thread, so the views can be recoloured directly.
     */
    fun onEventMainThread(event: ThemePrefChangeEvent) {
        updateThemeBg()
    }

    /**
     * Applies the theme to the background and darkens the three setting blocks. Their backgrounds
     * must be GradientDrawables for the casts to succeed.
     */
    private fun updateThemeBg() {
        mThemeBg.setColor(F.mThemeType)
        val blockColor = F.mThemeType.darken(0.1f)
        (mLlBlock1.background as GradientDrawable).setColor(blockColor)
        (mLlBlock2.background as GradientDrawable).setColor(blockColor)
        (mLlBlock3.background as GradientDrawable).setColor(blockColor)
    }

    /**
     * Runs every time the screen shows, so changes made in ProfileActivity or after joining appear
     * on return. Cached user data is shown first, and the server fetch then overwrites it through
     * disposeResult.
     */
    override fun onResume() {
        super.onResume()
        if (F.isLogin()) {
            val user = F.mUser
            mTvUsername.text = user.userName
            // The empty-signature text is set first and replaced only when a signature exists, so
            // a blank signature never leaves old text on screen.
            mTvAutograph.setText(R.string.autograph_empty)
            if (!TextUtils.isEmpty(user.personalSignature)) {
                mTvAutograph.text = user.personalSignature
            }
            val url = user.avatarUrl
            ImageLoaderUtil.display(url, mImgAvatar, options)
            loadData(API.GET_USER, false)
        } else {
            mTvUsername.setText(R.string.join_emmo)
            mTvAutograph.setText(R.string.persistence_is_a_virtue)
            ImageLoaderUtil.display("", mImgAvatar, options)
        }
    }

    /**
     * Supplies the parameters for GET_USER, using the logged-in uid as both ids. Other APIs get no
     * extra parameters.
     */
    override fun initParams(param: MParam) {
        when (param.api) {
            API.GET_USER -> {
                param.addParam("linkUserId", F.mUser.uid.toString())
                param.addParam("userId", F.mUser.uid.toString())
            }
            else -> {}
        }
    }

    /**
     * Ignores a null response and any unsuccessful result. On success it updates F.mUser, calls
     * F.updateUserInfo and then redraws the same fields onResume fills.
     */
    override fun disposeResult(api: API, response: String?) {
        if (response == null) return
        when (api) {
            API.GET_USER -> {
                val r = fromJson(response, ResultGetUser::class.java)
                if (!r.isSuccess) {
                    return
                }
                r.data?.let {
                    val user = it.user
                    if (user != null) {
                        F.mUser.updateUserInfo(user)
                        F.updateUserInfo()
                        mTvUsername.text = user.userName
                        mTvAutograph.setText(R.string.autograph_empty)
                        if (!TextUtils.isEmpty(user.personalSignature)) {
                            mTvAutograph.text = user.personalSignature
                        }
                        val url = user.avatarUrl
                        ImageLoaderUtil.display(url, mImgAvatar, options)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Shows the view before fading it in from 0 to 1 over 300 ms. fillAfter keeps the final alpha
     * until the end, then is cleared so later animations start fresh.
     */
    private fun showNoticeTimeBlock() {
        mLlNoticeTimePick.visibility = View.VISIBLE
        AlphaAnimation(0.0f, 1.0f).let {
            it.duration = 300L
            it.fillAfter = true
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                }

            })
            mLlNoticeTimePick.startAnimation(it)
        }
    }

    /**
     * The view becomes GONE only when the fade ends. During those 300 ms it still counts as
     * VISIBLE to onBackPressed.
     */
    private fun hideNoticeTimeBlock() {
        AlphaAnimation(1.0f, 0.0f).let {
            it.duration = 300L
            it.fillAfter = true
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlNoticeTimePick.visibility = View.GONE
                }

            })
            mLlNoticeTimePick.startAnimation(it)
        }
    }

    /**
     * Fades the copy prompt in the same way as the picker.
     */
    private fun showWxCopyBlock() {
        mLlWxCopy.visibility = View.VISIBLE
        AlphaAnimation(0.0f, 1.0f).let {
            it.duration = 300L
            it.fillAfter = true
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                }

            })
            mLlWxCopy.startAnimation(it)
        }
    }

    /**
     * Hides the copy prompt only after its fade-out finishes.
     */
    private fun hideWxCopyBlock() {
        AlphaAnimation(1.0f, 0.0f).let {
            it.duration = 300L
            it.fillAfter = true
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlWxCopy.visibility = View.GONE
                }

            })
            mLlWxCopy.startAnimation(it)
        }
    }

    /**
     * Fades the email prompt in the same way.
     */
    private fun showEmailBlock() {
        mLlMail.visibility = View.VISIBLE
        AlphaAnimation(0.0f, 1.0f).let {
            it.duration = 300L
            it.fillAfter = true
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                }

            })
            mLlMail.startAnimation(it)
        }
    }

    /**
     * Hides the email prompt after its fade-out, as with the other overlays.
     */
    private fun hideEmailBlock() {
        AlphaAnimation(1.0f, 0.0f).let {
            it.duration = 300L
            it.fillAfter = true
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlMail.visibility = View.GONE
                }

            })
            mLlMail.startAnimation(it)
        }
    }

    /**
     * Back closes one overlay at a time, in this order: copy prompt, email prompt, picker. The
     * activity closes only when none is visible.
     */
    override fun onBackPressed() {
        if (mLlWxCopy.visibility == View.VISIBLE) {
            hideWxCopyBlock()
        } else if (mLlMail.visibility == View.VISIBLE) {
            hideEmailBlock()
        } else if (mLlNoticeTimePick.visibility == View.VISIBLE) {
            hideNoticeTimeBlock()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Works out the next occurrence of hour:minute from a clone, so cal still holds the current
     * time for the comparison. At 21:00, a time of 20:30 is in the past and moves to 20:30
     * tomorrow. At 08:00 it stays at 20:30 today.
     */
    private fun setAlarm(type: Int, hour: Int, minute: Int, intervalMillis: Long, requestCode: Int, action: String) {
        val cal = Calendar.getInstance()
        cal.clone().let {
            (it as Calendar).set(Calendar.HOUR_OF_DAY, hour)
            it.set(Calendar.MINUTE, minute)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MILLISECOND, 0)
            // Time already passed today: start tomorrow
            if (it.before(cal)) {
                it.add(Calendar.DATE, 1)
            }
            setAlarm(type, it.timeInMillis, intervalMillis, requestCode, action)
        }
    }

    /**
     * Builds the PendingIntent from the action and the request code. Any existing alarm with the
     * same PendingIntent is replaced, so confirming again does not add a second reminder.
     */
    private fun setAlarm(type: Int, triggerAtMillis: Long, intervalMillis: Long, requestCode: Int, action: String) {
        val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val i = Intent(action)
        val pendingIntent = PendingIntent.getBroadcast(this, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT)
        am.setRepeating(type, triggerAtMillis, intervalMillis, pendingIntent)
    }

    /**
     * Builds an Intent and PendingIntent equal to those in setAlarm, since AlarmManager cancels by
     * matching them.
     */
    private fun cancelAlarm(requestCode: Int, action: String) {
        val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val i = Intent(action)
        val pendingIntent = PendingIntent.getBroadcast(this, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT)
        am.cancel(pendingIntent)
    }
}
