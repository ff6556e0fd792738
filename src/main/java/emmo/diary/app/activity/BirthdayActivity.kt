/*
 * Onboarding step where the user picks a birthday and sends it to the server before moving on to
 * GenderActivity. A fade-animated overlay holds the date picker. Confirming it stores the picked
 * string in mSelectDate, shows it and enables the next button. Next issues an API.EDIT_USER
 * request: initParams supplies its userId and birthday, and disposeResult switches to
 * GenderActivity only on a successful result. Skip goes to GenderActivity without sending
 * anything. The activity is registered with EventBus from onCreate to onDestroy, and a
 * FillInfoEvent finishes it.
 */
package emmo.diary.app.activity

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import de.greenrobot.event.EventBus

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.model.FillInfoEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.view.ThemeBackground
import emmo.diary.app.view.YearMonthDayPicker

class BirthdayActivity : EMMOUnlockActivity(), View.OnClickListener {

    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mLlAb: LinearLayout
    private lateinit var mTvBirthday: TextView
    private lateinit var mBtnNext: TextView//下一步

    // 生日选择对话框
    private lateinit var mBirthPicker: YearMonthDayPicker

    /**
     * Full-screen overlay holding the picker, toggled between VISIBLE and GONE by the show and
     * hide methods and by back presses.
     */
    private lateinit var mLlBirthPick: View

    /**
     * Stays empty until the user confirms a date in the picker.
     */
    private var mSelectDate = ""

    override fun getLayoutResID(): Int {
        return R.layout.activity_birthday
    }

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.birthday_ll_ab)
        mLlAb.layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100)
            )
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mTvBirthday = findViewById(R.id.birthday_tv_birthday)
        mBtnNext = findViewById(R.id.birthday_btn_next)
        // Assigning flags replaces every paint flag, including anti-aliasing, so anti-aliasing is
        // switched back on right after.
        mBtnNext.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBtnNext.paint.isAntiAlias = true
        initBirthPickDialog()

        mBirthPicker = findViewById(R.id.birthday_date_pick)
    }

    private fun initBirthPickDialog() {
        mLlBirthPick = findViewById(R.id.birthday_ll_select)
        // Overlay backdrop uses a lightened, partly transparent variant of the theme colour.
        mLlBirthPick.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.80))

        val ll = findViewById<View>(R.id.birthday_ll_select_block)
        val tintColor: Int = F.mThemeType.lighten(0.3f)
        // The cast requires the select block's background to be a GradientDrawable; it is tinted
        // 30% lighter than the theme.
        val bg = ll.background as GradientDrawable
        bg.setColor(tintColor)

    }

    private fun setListener() {
        // All six controls share this activity as their click listener, and onClick dispatches on
        // the view id.
        val ids =
            intArrayOf(
                R.id.birthday_btn_skip,
                R.id.birthday_ll_birthday,
                R.id.birthday_btn_next,
                R.id.birthday_ll_select,
                R.id.birthday_btn_cancel,
                R.id.birthday_btn_confirm
            )
        for (i in ids.indices) {
            findViewById<View>(ids[i]).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // Feedback plays on every click, before dispatch, including taps on the overlay and on
        // cancel.
        vibratorAndSound()
        when (v?.id) {
            R.id.birthday_btn_skip -> switchActivity(GenderActivity::class.java, null)
            R.id.birthday_ll_birthday -> showBirthPickBlock()
            R.id.birthday_btn_next -> loadData(API.EDIT_USER, true)

            // Tapping the dimmed overlay behaves the same as cancel and keeps the previous
            // selection.
            R.id.birthday_ll_select, R.id.birthday_btn_cancel -> hideBirthPickBlock()

            R.id.birthday_btn_confirm -> {
                hideBirthPickBlock()
                mSelectDate = mBirthPicker.selectDate
                mTvBirthday.text = mSelectDate
                mBtnNext.isEnabled = true
            }
        }
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            API.EDIT_USER -> {
                // Sends the uid of the current user held in F; other APIs get no extra parameters.
                param.addParam("userId", F.mUser.uid.toString())
                param.addParam("birthday", mSelectDate)
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        when (api) {
            // A null EDIT_USER response and any other API both end here silently, with no toast.
            API.EDIT_USER -> if (response == null) return
            else -> return
        }
        val result: Result = fromJson(response, Result::class.java)
        // A failed result shows the server's message and keeps the user on this screen.
        if (!result.isSuccess) {
            showToast(result.msg)
            return
        }
        switchActivity(GenderActivity::class.java, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //接收事件（完善信息）
    fun onEventMainThread(event: FillInfoEvent) {
        finish()
    }

    /**
     * 生日选择器
     */
    private fun showBirthPickBlock() {
        mLlBirthPick.visibility = View.VISIBLE

        val alpha = AlphaAnimation(0f, 1f)
        alpha.duration = 300
        // fillAfter keeps the view at full alpha once the fade ends; the listener then clears it
        // so later animations start from a normal state.
        alpha.fillAfter = true
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) { //去除填充
                animation?.fillAfter = false
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlBirthPick.startAnimation(alpha)
    }

    private fun hideBirthPickBlock() {
        val alpha = AlphaAnimation(1f, 0f)
        alpha.duration = 300
        alpha.fillAfter = true
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) { //去除填充后隐藏
                animation?.fillAfter = false
                // Visibility becomes GONE only after the fade ends; hiding it earlier would cut
                // the fade out.
                mLlBirthPick.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mLlBirthPick.startAnimation(alpha)
    }

    override fun onBackPressed() {
        // While the overlay is open, back hides it at once with no fade and leaves the activity
        // open.
        if (mLlBirthPick.visibility == View.VISIBLE) mLlBirthPick.visibility =
            View.GONE else super.onBackPressed()
    }
}
