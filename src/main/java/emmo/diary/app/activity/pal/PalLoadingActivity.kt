/*
 * Shows a swaying card while a pal loads or an unlock request runs through the SettingsViewModel,
 * choosing the request from the "extra_load_request" extra. The sway animator is built in
 * initObserver and is then started or cancelled as the view model's loading flag changes. An error
 * message closes the screen, and a loaded pal is handed to PalLoadingRunnable posted on the
 * container. Closing fades out, and onDestroy cancels and drops both animators.
 */
package emmo.diary.app.activity.pal

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.Insets
import app.base.BaseActivity
import app.binding.BadgeCardBinding
import ext.showToast
import app.net.result.CurrencyType
import ui.LoadRequest
import app.sync2.SettingsViewModel
import app.pal.ui.PalLoadingRunnable
import emmo.diary.app.R

/**
 * 加载界面
 *
 * 加载牙牙，或执行解锁请求。
 */
class PalLoadingActivity : BaseActivity<BadgeCardBinding, SettingsViewModel>() {
    // 进行旋转的属性动画
    var rotationAnimator: ObjectAnimator? = null

    // 组合动画集合
    var animatorSet: AnimatorSet? = null

    // 是否正在加载
    private var isAnimating: Boolean = false

    override fun finish() {
        super.finish()
        // Replaces the default exit transition with a fade on each call to finish, including the
        // error paths below.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // 加载的请求类型
    var loadRequest: LoadRequest = LoadRequest.PAL

    override fun initView() {
        // 加载请求类型
        intent.getStringExtra("extra_load_request").let {
            // A missing extra means PAL; a name that matches no LoadRequest entry makes valueOf
            // throw.
            loadRequest = LoadRequest.valueOf(it ?: "PAL")
        }
        // 根据请求类型 创建对应的请求函数
        when (loadRequest) {
            LoadRequest.PAL ->
                viewModel.load()

            LoadRequest.UNLOCK -> {
                // 解锁类型
                val unlockRequest = (intent.getStringExtra("extra_unlock_type") ?: return)
                // 解锁类型转换
                val currencyType =
                    try {
                        // first throws when no CurrencyType has this key, which lands in the catch
                        // below and closes the screen with a toast.
                        CurrencyType.entries.first { it.key == unlockRequest }
                    } catch (exception: Exception) {
                        showToast(R.string.error_invalid_argument)
                        finish()
                        return
                    }
                viewModel.unlockRequest(currencyType)
            }
        }
    }

    override fun initData2() {
        // 加载状态
        viewModel.loading.observe(this) {
            // Skips repeated values so a running sway is not restarted; a null value does not
            // match and is treated as not loading, which cancels the sway.
            if (isAnimating == it) return@observe
            isAnimating = it == true
            if (isAnimating) rotationAnimator?.start() else rotationAnimator?.cancel()
        }
        // 失败信息
        viewModel.errorMessage.observe(this) {
            if (it != null) finish()
        }
        // 展示牙牙
        viewModel.pal.observe(this) { pal ->
            pal?.let { bindingHolder.binding.container.post(PalLoadingRunnable(this, it, 0)) }
        }
    }

    override fun initListener() {}

    override fun initObserver() {
        // 开始摇摆动画
        val container = bindingHolder.binding.container
        rotationAnimator?.cancel()
        val animator =
            ObjectAnimator.ofFloat(container, View.ROTATION, -6.0f, 6.0f, -5.0f, 5.0f, -3.0f, 3.0f, 0.0f)
        animator.duration = 700L
        animator.repeatCount = -1
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
        rotationAnimator = animator
    }

    override fun applyInsets(
        keyboardHeight: Int,
        insets: Insets,
    ) {
    }

    override fun onDestroy() {
        // 停止动画
        rotationAnimator?.cancel()
        rotationAnimator = null
        animatorSet?.cancel()
        animatorSet = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
