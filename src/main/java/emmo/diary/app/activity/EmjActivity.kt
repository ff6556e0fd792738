/*
 * Hosts a tab bar whose radio buttons swap four fragments inside one content frame, and runs a
 * confirm-delete overlay for the manage fragment. onCreate builds the four fragments, removes any
 * copies the fragment manager restored, and adds the home fragment. Tab changes flow from
 * onCheckedChanged into switchContent, which hides the current fragment and then shows or adds the
 * chosen one. The draw tab, and the mine tab when no user is logged in, open another activity
 * instead and restore the previous tab. The manage fragment asks for confirmation through
 * onEmjConfirmDelete, which fades the overlay in; cancel, the overlay itself and back fade it out,
 * and only the delete button then calls deleteEmj.
 */
package emmo.diary.app.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.fragment.EmjHomeFragment
import emmo.diary.app.fragment.EmjManageFragment
import emmo.diary.app.fragment.EmjMineFragment
import emmo.diary.app.fragment.EmjSearchFragment
import emmo.diary.app.view.ThemeBackground

class EmjActivity : EMMOUnlockActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, EmjManageFragment.OnEmjManageListener {

    private lateinit var mHomeFragment: EmjHomeFragment
    private lateinit var mSearchFragment: EmjSearchFragment
    private lateinit var mManageFragment: EmjManageFragment
    private lateinit var mMineFragment: EmjMineFragment

    /**
     * The fragment now on screen. switchContent hides it before showing another, so it must always
     * match the visible fragment.
     */
    private lateinit var mCurrentFragment: Fragment

    private lateinit var mThemeBg: ThemeBackground

    /**
     * Last tab that really switched content, re-checked when a tab press is redirected to another
     * activity.
     */
    private var mPreciousCheckedId = R.id.emj_tab_home
    private lateinit var mRadioGroup: RadioGroup
    private lateinit var mLlConfirmDelete: View

    override fun getLayoutResID(): Int {
        return R.layout.activity_emj
    }

    override fun init() {
        initView()
        setListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mHomeFragment = EmjHomeFragment()
        mSearchFragment = EmjSearchFragment()
        mManageFragment = EmjManageFragment()
        mMineFragment = EmjMineFragment()

        var transaction = supportFragmentManager.beginTransaction()
        // After recreation the fragment manager restores old fragments under the same tags, while
        // new instances are built above. Removing the old ones in this same transaction keeps them
        // from stacking in the frame, out of reach of switchContent.
        if (savedInstanceState != null) {
            val homeFragment = supportFragmentManager.findFragmentByTag(mHomeFragment.javaClass.name)
            if (homeFragment != null) {
                transaction.remove(homeFragment)
            }

            val searchFragment = supportFragmentManager.findFragmentByTag(mSearchFragment.javaClass.name)
            if (searchFragment != null) {
                transaction.remove(searchFragment)
            }

            val manageFragment = supportFragmentManager.findFragmentByTag(mManageFragment.javaClass.name)
            if (manageFragment != null) {
                transaction.remove(manageFragment)
            }

            val mineFragment = supportFragmentManager.findFragmentByTag(mMineFragment.javaClass.name)
            if (mineFragment != null) {
                transaction.remove(mineFragment)
            }
        }
        // The class name is the tag, matching the lookups above and the adds in switchContent.
        transaction.add(R.id.emj_content_frame, mHomeFragment, mHomeFragment.javaClass.name).commit()
        mCurrentFragment = mHomeFragment
        // The delete-confirm requests of the manage fragment arrive at onEmjConfirmDelete.
        mManageFragment.setOnEmjManageListener(this)
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mRadioGroup = findViewById(R.id.emj_tab_rg) as RadioGroup
        mRadioGroup.setBackgroundColor(F.mThemeType.darken(0.1f))

        initConfirmDeleteDialog()
    }

    private fun initConfirmDeleteDialog() {
        mLlConfirmDelete = findViewById(R.id.emj_manage_ll_confirm_delete)
        mLlConfirmDelete.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val llConfirmBlock = findViewById<View>(R.id.emj_manage_ll_confirm_block)
        // The block's background must be a GradientDrawable, or this cast throws.
        val drawable = llConfirmBlock.background as GradientDrawable
        drawable.setColor(F.mThemeType.lighten(0.3f))
    }

    private fun setListener() {
        mRadioGroup.setOnCheckedChangeListener(this)

        // The draw tab also sits in the radio group: its click opens the draw activity here, while
        // onCheckedChanged undoes its check.
        val clickViewIds = intArrayOf(R.id.emj_tab_draw, R.id.emj_manage_ll_confirm_delete, R.id.emj_manage_btn_confirm_cancel, R.id.emj_manage_btn_confirm_delete)
        for (id in clickViewIds) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // Feedback plays for every click, even on an id with no branch below.
        vibratorAndSound()
        when (v?.id) {
            R.id.emj_tab_draw -> {
                switchActivity(EmjDrawActivity::class.java, null)
            }

            // Tapping the dimmed area around the block acts like cancel.
            R.id.emj_manage_ll_confirm_delete,
            R.id.emj_manage_btn_confirm_cancel -> {
                hideConfirmDeleteBlock()
            }

            R.id.emj_manage_btn_confirm_delete -> {
                // The fade-out starts before the fragment deletes, so both happen together.
                hideConfirmDeleteBlock()
                mManageFragment.deleteEmj()
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.emj_tab_home -> {
                switchContent(mHomeFragment)
            }

            R.id.emj_tab_search -> {
                switchContent(mSearchFragment)
            }

            R.id.emj_tab_draw -> {
                // The draw tab opens an activity; restore the previous selection without notifying
                mRadioGroup.setOnCheckedChangeListener(null)
                mRadioGroup.check(mPreciousCheckedId)
                mRadioGroup.setOnCheckedChangeListener(this)
                return
            }

            R.id.emj_tab_manage -> {
                switchContent(mManageFragment)
            }

            R.id.emj_tab_mine -> {
                if (!F.isLogin()) {
                    // The mine tab is not kept checked for a user who is not logged in, and
                    // mPreciousCheckedId stays as it was.
                    switchActivity(JoinActivity::class.java, null)
                    mRadioGroup.setOnCheckedChangeListener(null)
                    mRadioGroup.check(mPreciousCheckedId)
                    mRadioGroup.setOnCheckedChangeListener(this)
                    return
                }
                switchContent(mMineFragment)
            }
        }
        // Only branches that switched content reach this line; the redirecting branches return
        // first.
        mPreciousCheckedId = checkedId
        vibratorAndSound()
    }

    private fun switchContent(to: Fragment?) {
        // Checking the tab already shown does nothing, e.g. home while home is current.
        if (to != null && mCurrentFragment != to) {
            val transaction = supportFragmentManager.beginTransaction()
            if (to.isAdded) {
                // Already added fragments were only hidden, so showing keeps their state. The
                // commit is allowed after state saving, since onCreate rebuilds the fragments on
                // restore anyway.
                transaction.hide(mCurrentFragment).show(to).commitAllowingStateLoss()
            } else {
                // First visit to a tab adds the fragment under its class-name tag, so a later
                // restore can find and remove it.
                transaction.hide(mCurrentFragment).add(R.id.emj_content_frame, to, to.javaClass.name).commitAllowingStateLoss()
            }
            mCurrentFragment = to
        }
    }

    private fun showConfirmDeleteBlock() {
        mLlConfirmDelete.visibility = View.VISIBLE

        val alphaAnim = AlphaAnimation(0f, 1f)
        alphaAnim.duration = 300
        // The fully visible end state is held until onAnimationEnd clears the fill.
        alphaAnim.fillAfter = true
        alphaAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        mLlConfirmDelete.startAnimation(alphaAnim)
    }

    private fun hideConfirmDeleteBlock() {
        val alphaAnim = AlphaAnimation(1f, 0f)
        alphaAnim.duration = 300
        alphaAnim.fillAfter = true
        alphaAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // Visibility turns GONE only when the fade ends, so the overlay counts as VISIBLE
            // during the fade and a back press then starts another fade-out.
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlConfirmDelete.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        mLlConfirmDelete.startAnimation(alphaAnim)
    }

    override fun onEmjConfirmDelete() {
        showConfirmDeleteBlock()
    }

    override fun onBackPressed() {
        // While the overlay shows, back closes it instead of leaving the activity.
        if (mLlConfirmDelete.visibility == View.VISIBLE) {
            hideConfirmDeleteBlock()
        } else {
            super.onBackPressed()
        }
    }
}
