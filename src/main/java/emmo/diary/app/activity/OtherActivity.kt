/*
 * Settings-style screen with a cache-size row, a privacy link and a full-screen confirmation
 * overlay for clearing cached data. init() styles the views, reads the current cache size, then
 * registers one click listener for every tappable view, and onClick dispatches on the view id.
 * Tapping the cache row fades the overlay in; cancelling, tapping its background or pressing back
 * fades it out, and confirming fades it out and then clears the cache. Clearing runs on an IO
 * coroutine behind a loading dialog, and the cache size is re-read afterwards. mLlConfirmClear's
 * visibility is the shared state that decides whether back closes the overlay or the screen.
 */
package emmo.diary.app.activity

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.util.DataCleanManager
import emmo.diary.app.view.ThemeBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class OtherActivity : EMMOUnlockActivity(), View.OnClickListener {

    private lateinit var mThemeBg : ThemeBackground
    private lateinit var mLlAb : LinearLayout
    private lateinit var mSvContent : ScrollView
    private lateinit var mLlCacheSize : View
    private lateinit var mTvCacheSize : TextView
    private lateinit var mLlPrivacy : View
    private lateinit var mLlConfirmClear : View

    override fun getLayoutResID() = R.layout.activity_other

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.other_ll_ab)
        // The bar is as tall as the status bar plus the y100 dimension, and the top padding on the
        // next line pushes its content below the translucent status bar. For example, a 60px
        // status bar and a 120px y100 give a 180px bar whose content sits in the lower 120px.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mSvContent = findViewById(R.id.other_sv_content)
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)

        mLlCacheSize = findViewById(R.id.other_ll_clean_cache)
        val lightColor = F.mThemeType.darken(0.1f)
        (mLlCacheSize.background as GradientDrawable).setColor(lightColor)
        mTvCacheSize = findViewById(R.id.other_tv_cache_size)
        // The size is read here once at startup and again only after cleanCache finishes.
        mTvCacheSize.text = DataCleanManager.getTotalCacheSize(this)

        mLlPrivacy = findViewById(R.id.other_ll_privacy)
        (mLlPrivacy.background as GradientDrawable).setColor(lightColor)

        initConfirmClearDialog()
    }

    private fun initConfirmClearDialog() {
        mLlConfirmClear = findViewById(R.id.other_ll_confirm_clean_cache)
        mLlConfirmClear.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val cancel = findViewById<View>(R.id.other_ll_confirm_block)
        val lightColor = F.mThemeType.lighten(0.3f)
        (cancel.background as GradientDrawable).setColor(lightColor)
    }

    private fun setListener() {
        // All six views share this activity as listener. Each id must exist in the layout, because
        // a null result from findViewById would throw on setOnClickListener.
        intArrayOf(R.id.btn_back, R.id.other_ll_clean_cache, R.id.other_ll_confirm_clean_cache, R.id.other_btn_confirm_cancel, R.id.other_btn_confirm_clear,
                 R.id.other_ll_privacy).forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        // Feedback plays for every click before the id is matched.
        vibratorAndSound()
        when(v?.id) {
            R.id.btn_back -> finish()
            R.id.other_ll_clean_cache -> showConfirmDeleteBlock()
            // A tap on the overlay's own background counts as cancel.
            R.id.other_ll_confirm_clean_cache, R.id.other_btn_confirm_cancel -> hideConfirmClearBlock()
            R.id.other_btn_confirm_clear -> {
                // The overlay starts fading out first, so the loading dialog from cleanCache shows
                // over the normal screen.
                hideConfirmClearBlock()
                cleanCache()
            }
            R.id.other_ll_privacy -> switchActivity(PrivacyActivity::class.java, null)
        }
    }

     private fun cleanCache() {
         showLoadingDialog()
         // withContext moves only the deletion to IO. The coroutine then resumes on
         // lifecycleScope's main dispatcher, so the dialog and TextView are touched on the UI
         // thread. If the activity is destroyed, the scope is cancelled and the refresh is
         // skipped.
         lifecycleScope.launch {
             withContext(Dispatchers.IO) {
                 DataCleanManager.clearAllCache(this@OtherActivity)
             }
             dismissLoadingDialog()
             mTvCacheSize.text = DataCleanManager.getTotalCacheSize(this@OtherActivity)
         }
     }

    private fun showConfirmDeleteBlock() {
        mLlConfirmClear.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300
            // fillAfter holds full opacity until the fade ends. The listener then clears it so the
            // finished animation no longer pins the view's alpha.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                }
            })
        }
        mLlConfirmClear.startAnimation(alphaAnimation)
    }

    private fun hideConfirmClearBlock() {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 300
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    // GONE is set only when the 300ms fade ends, so the overlay keeps intercepting
                    // taps, and still counts as VISIBLE in onBackPressed, until then.
                    mLlConfirmClear.visibility = View.GONE
                }
            })
        }
        mLlConfirmClear.startAnimation(alphaAnimation)
    }

    override fun onBackPressed() {
        // While the overlay is shown, back only dismisses it; a second press closes the screen.
        if (mLlConfirmClear.visibility == View.VISIBLE) {
            hideConfirmClearBlock()
            return
        }
        super.onBackPressed()
    }

}
