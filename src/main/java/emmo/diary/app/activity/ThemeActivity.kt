/*
 * Hosts a screen with two tabs, fonts and theme, switched by a radio group, under a header that
 * sits below a translucent status bar. init builds the views and then attaches the listeners. The
 * font fragment is added at once and the theme fragment only when first chosen. mCurrentFragment
 * records which one is visible so switchContent can hide it. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy, and while registered it repaints its background
 * whenever a theme preference change is posted.
 */
package emmo.diary.app.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import de.greenrobot.event.EventBus

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.fragment.FontFragment
import emmo.diary.app.fragment.ThemeFragment
import emmo.diary.app.model.ThemePrefChangeEvent
import emmo.diary.app.view.ThemeBackground

class ThemeActivity : EMMOUnlockActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private lateinit var mRadioGroup: RadioGroup
    /**
     * Must always point to the fragment last added or shown, because switchContent compares
     * against it and hides it.
     */
    private lateinit var mCurrentFragment: Fragment
    private lateinit var mFontFragment: FontFragment
    private lateinit var mThemeFragment: ThemeFragment
    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground

    override fun getLayoutResID() = R.layout.activity_theme

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.theme_ll_ab);
        // The bar's height is the status bar height plus the y100 dimension, and its top padding
        // equals the status bar height. For example, a 60px status bar and y100 of 150px give a
        // 210px bar with 150px of usable space below the padding.
        val params = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.layoutParams = params;
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        // Reads the current F.mThemeType; onEventMainThread repaints the same way later.
        mThemeBg.setColor(F.mThemeType)

        mRadioGroup = findViewById(R.id.theme_rg_tab)
        mFontFragment = FontFragment()
        mThemeFragment = ThemeFragment()
        // Only the font fragment is attached here; the theme fragment joins the frame lazily in
        // switchContent.
        supportFragmentManager.beginTransaction().add(R.id.theme_content_frame, mFontFragment).commit()
        mCurrentFragment = mFontFragment
    }

    private fun setListener() {
        mRadioGroup.setOnCheckedChangeListener(this)

        findViewById<View>(R.id.btn_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()

        when(v?.id) {
            R.id.btn_back -> finish()
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only the two known tab ids switch content, but every change still vibrates and sounds.
        when(checkedId) {
            R.id.theme_rb_font -> switchContent(mFontFragment)
            R.id.theme_rb_theme -> switchContent(mThemeFragment)
        }

        vibratorAndSound()
    }

    /**
     * A null target or the fragment already shown does nothing. Otherwise the current fragment is
     * hidden, not removed, so each fragment keeps its state and is added to the frame at most
     * once.
     */
    private fun switchContent(to: Fragment?) {
        to?.let {
            if (mCurrentFragment != to) {
                val ft = supportFragmentManager.beginTransaction()
                if (!to.isAdded) { // 先判断是否被add过
                    ft.hide(mCurrentFragment).add(R.id.theme_content_frame, to).commitAllowingStateLoss()
                } else {
                    ft.hide(mCurrentFragment).show(to).commitAllowingStateLoss()
                }
                mCurrentFragment = to
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets EventBus call onEventMainThread; it is undone in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus finds this handler by its name and runs it on the main thread. It ignores the
     * event's contents and rereads F.mThemeType.
     */
    fun onEventMainThread(event: ThemePrefChangeEvent) {
        mThemeBg.setColor(F.mThemeType)
    }
}
