/*
 * Shows a guide screen on the way into the world. Once the root is laid out, a scheduled task
 * runs, and startGuide fades in four views one after another and starts a 5 s countdown. openWorld
 * runs either from the enter tap or from the countdown. It runs only once: it records that the
 * guide was visited, opens WorldActivity and finishes. onDestroy cancels the timer and the fade
 * animations so neither outlives the screen.
 */
package emmo.diary.app.activity.world

import app.util2.AppUtils2
import app.dispatch2.TaskRunnable
import app.base.BillingViewModel
import app.util.DensityUtils
import app.reflect.ActivityNavigator
import app.diary.edit.ClickHandler
import app.base.BaseActivity
import app.binding.WeatherPanelBinding
import app.AppBootstrap
import app.util2.setClickAction
import app.viewtask.ViewTasks
import android.os.CountDownTimer
import app.login.callbacks.CodeCountdownTimer

class GuideWorldActivity : BaseActivity<WeatherPanelBinding,BillingViewModel>() {
    private val mBinding get() = bindingHolder.requireBinding()
    var countDownTimer: CountDownTimer? = null
    var finishing = false
    override fun initView() {
    }
    override fun initData2() {
    }
    override fun initListener() {
    }
    override fun initObserver() {
        mBinding.temperatureText.setClickAction(
            ClickHandler(this, 29)::invoke
        )
        val root = mBinding.root
        ViewTasks.schedule(
            root,
            TaskRunnable(this, 11))
        }

    override fun onDestroy() {
        // Cancelling here keeps a running countdown from opening the world after the screen is
        // gone.
        countDownTimer?.cancel()
        mBinding.conditionText.animate().cancel()
        mBinding.locationText.animate().cancel()
        mBinding.temperatureText.animate().cancel()
        mBinding.particleView.animate().cancel()
        super.onDestroy()
    }
    override fun applyInsets(imeBottom: Int,insets: androidx.core.graphics.Insets) {
        // Adds 16 dp on each side on top of the left and right insets. The top and bottom padding
        // stay 0.
        val extra = (DensityUtils.toPx(16, 1)).toInt()
        mBinding.container.setPadding(
            insets.left + extra,
            0,
            insets.right + extra,
            0
        )
    }

    /** Tap on the enter button. */
    fun onClick() = openWorld()

    /** Runs once the screen is laid out: fades the guide in and counts down to the world. */
    fun startGuide() {
        listOf(mBinding.particleView, mBinding.conditionText, mBinding.locationText, mBinding.temperatureText)
            .forEachIndexed { i, v ->
                v.alpha = 0f
                // For i = 0..3 the delays are 0, 150, 300 and 450 ms, and each fade lasts 400 ms,
                // so the last view is fully shown at 850 ms.
                v.animate().alpha(1f).setStartDelay(150L * i).setDuration(400L).start()
            }
        // The guide opens the world by itself after 5 s unless the user enters first.
        countDownTimer = CodeCountdownTimer(this, 5000L).start()
    }

    fun openWorld() {
        // A tap and the countdown can both call this method. The flag turns every call after the
        // first into a no-op.
        if (finishing) return
        finishing = true
        countDownTimer?.cancel()
        countDownTimer = null
        // The visited flag is saved before navigating.
        AppBootstrap.putBoolean("guide_world_visited", true)
        ActivityNavigator.start(this, WorldActivity::class.java, null)
        finish()
    }

}
