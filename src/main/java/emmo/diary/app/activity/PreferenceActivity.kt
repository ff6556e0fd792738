/*
 * Shows the app's preference switches, copies each into a field of F, persists it, and tints the
 * screen from F.mThemeType. The base activity supplies the layout and runs init. init first binds
 * the views and sets every checkbox from F, then attaches the listeners, so setting the boxes does
 * not trigger onCheckedChanged. Each later toggle goes through onCheckedChanged, which updates the
 * matching F field and stores it with putBoolean under a string key. For two of the six switches
 * it also posts an EventBus event to subscribers.
 */
package emmo.diary.app.activity

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import de.greenrobot.event.EventBus

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.HideDayWithoutDailyEvent
import emmo.diary.app.model.HolidayAnimPrefChangeEvent
import emmo.diary.app.view.ThemeBackground

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class PreferenceActivity : EMMOUnlockActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mLlAb: LinearLayout
    private lateinit var mSvContent: ScrollView
    private lateinit var mLlBlock1: LinearLayout
    private lateinit var mLlBlock2: LinearLayout
    private lateinit var mLlBlock3: LinearLayout
    private lateinit var mLlBlock4: LinearLayout
    private lateinit var mLlBlock5: LinearLayout
    private lateinit var mLlBlock6: LinearLayout
    private lateinit var mLlGeneralSetting: LinearLayout
    private lateinit var mLlDiarySetting: LinearLayout
    private lateinit var mCbSetGreeting: CheckBox
    private lateinit var mCbSetVibrate: CheckBox
    private lateinit var mCbSetSound: CheckBox
    private lateinit var mCbSetColorfulDaily: CheckBox
    private lateinit var mCbSetHideDayWithoutDaily: CheckBox
    private lateinit var mCbSetHolidayAnim: CheckBox

    override fun getLayoutResID(): Int = R.layout.activity_preference

    override fun init() {
        initView()
        // Must run after initView. Listeners attached before the isChecked seeding would fire
        // onCheckedChanged for any box whose layout default differs from F, which would store that
        // value again, post events and play feedback at startup.
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById<LinearLayout>(R.id.preference_ll_ab)
        // The bar's height is the status bar height plus the y100 dimension, e.g. 72 px + 150 px =
        // 222 px. The top padding of statusBarHeight keeps its content in the lower 150 px, below
        // the translucent status bar.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)
        mThemeBg = findViewById<ThemeBackground>(R.id.theme_background)
        mSvContent = findViewById<ScrollView>(R.id.preference_sv_content)
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)
        mLlBlock1 = findViewById<LinearLayout>(R.id.preference_ll_block_1)
        mLlBlock2 = findViewById<LinearLayout>(R.id.preference_ll_block_2)
        mLlBlock3 = findViewById<LinearLayout>(R.id.preference_ll_block_3)
        mLlBlock4 = findViewById<LinearLayout>(R.id.preference_ll_block_4)
        mLlBlock5 = findViewById<LinearLayout>(R.id.preference_ll_block_5)
        mLlBlock6 = findViewById<LinearLayout>(R.id.preference_ll_block_6)
        mLlGeneralSetting = findViewById<LinearLayout>(R.id.ll_general_setting)
        mLlDiarySetting = findViewById<LinearLayout>(R.id.ll_diary_setting)
        mCbSetGreeting = findViewById<CheckBox>(R.id.preference_cb_set_greeting)
        mCbSetGreeting.isChecked = F.mSetGreeting
        mCbSetVibrate = findViewById<CheckBox>(R.id.preference_cb_set_vibrate)
        mCbSetVibrate.isChecked = F.mSetVibrate
        mCbSetSound = findViewById<CheckBox>(R.id.preference_cb_set_sound)
        mCbSetSound.isChecked = F.mSetSound
        mCbSetColorfulDaily = findViewById<CheckBox>(R.id.preference_cb_set_colorful_daily)
        mCbSetColorfulDaily.isChecked = F.mSetColorfulDaily
        mCbSetHideDayWithoutDaily = findViewById<CheckBox>(R.id.preference_cb_set_hide_day_without_daily)
        mCbSetHideDayWithoutDaily.isChecked = F.mSetHideDayWithoutDaily
        mCbSetHolidayAnim = findViewById<CheckBox>(R.id.preference_cb_set_holiday_anim)
        mCbSetHolidayAnim.isChecked = F.mSetHolidayAnim
        updateThemeBg()
    }

    private fun setListener() {
        // All six checkboxes share this activity as their listener. onCheckedChanged tells them
        // apart by comparing the view with the fields cached in initView, so these ids must match
        // the ones bound there.
        intArrayOf(R.id.preference_cb_set_greeting, R.id.preference_cb_set_vibrate,
                R.id.preference_cb_set_sound, R.id.preference_cb_set_colorful_daily,
                R.id.preference_cb_set_hide_day_without_daily, R.id.preference_cb_set_holiday_anim).forEach {
            findViewById<CheckBox>(it).setOnCheckedChangeListener(this)
        }
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Feedback plays for any click before the id is checked; only the back button has an
        // action.
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
        }
    }

    /**
     * Every branch writes the F field and the putBoolean value together, so the two stay in step.
     * A view that matches no branch changes nothing but still gets feedback.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            mCbSetGreeting -> {
                F.mSetGreeting = isChecked
                putBoolean("set_greeting", isChecked)
            }
            mCbSetVibrate -> {
                F.mSetVibrate = isChecked
                putBoolean("set_vibrate", isChecked)
            }
            mCbSetSound -> {
                F.mSetSound = isChecked
                putBoolean("set_sound", isChecked)
            }
            mCbSetColorfulDaily -> {
                F.mSetColorfulDaily = isChecked
                putBoolean("set_colorful_daily", isChecked)
            }
            mCbSetHideDayWithoutDaily -> {
                F.mSetHideDayWithoutDaily = isChecked
                putBoolean("set_hide_day_without_daily", isChecked)
                // The event has no payload; the new value is already in F.mSetHideDayWithoutDaily
                // when it is posted. Only this switch and the holiday animation switch post
                // events.
                EventBus.getDefault().post(HideDayWithoutDailyEvent())
            }
            mCbSetHolidayAnim -> {
                F.mSetHolidayAnim = isChecked
                putBoolean("set_holiday_anim", isChecked)
                EventBus.getDefault().post(HolidayAnimPrefChangeEvent())
            }
        }
        // Runs after the F field has been updated, so a change to the vibrate or sound switch is
        // already stored when this feedback plays.
        vibratorAndSound()
    }

    /**
     * Both setting cards get the same color, made from F.mThemeType by darken(0.1f). The casts
     * require the layout to give each card a GradientDrawable background; otherwise a
     * ClassCastException is thrown.
     */
    private fun updateThemeBg() {
        mThemeBg.setColor(F.mThemeType)
        val bgColor = F.mThemeType.darken(0.1f)
        (mLlGeneralSetting.background as GradientDrawable).setColor(bgColor)
        (mLlDiarySetting.background as GradientDrawable).setColor(bgColor)
    }
}
