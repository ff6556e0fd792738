/*
 * Runs a four-dot numeric code screen: ten digit keys, a delete key and a mode key feed the view
 * model. The view model's count dims or lights the dots, and its message is handled by
 * CheckPwdLambda. Launched with start_check true, the screen hides its top bar and swallows back
 * presses so the check cannot be skipped. The companion flag isForeground records whether an
 * instance is between onStart and onStop. A digit-key style is picked at random when the view is
 * set up.
 */
package emmo.diary.app.activity.setting

import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import activityaction.CheckPwdLambda
import app.base.BaseActivity
import app.draw.ActionCallback
import app.AppBootstrap
import app.binding.RelativeRowBinding
import emmo.diary.app.R
import androidx.core.graphics.Insets
import app.util2.applyTopMarginInset
import app.util2.setClickAction
import app.sync2.TextEditorViewModel
import java.util.ArrayList

/**
 * 安全密码
 */
class CheckPwdActivity : BaseActivity<RelativeRowBinding, TextEditorViewModel>() {

    /**
     * A single flag for the whole process, set in onStart and cleared in onStop; it is not a
     * per-instance value.
     */
    companion object { var isForeground = false }

    /**
     * Read from the extras in initView; initObserver branches on it, so the extras must be read
     * first.
     */
    private var startCheck = false
    val digitViews = ArrayList<ImageView>()
    var randomStyleId: Int = R.style.ButtonNumberStyle1  //随机样式ID

    override fun initView() {

        //- 提取启动参数启动检查标志, 保存 -
        intent.extras?.let { bundle ->
            startCheck = bundle.getBoolean("start_check", false)
        }

        //- 随机选择数字按钮样式 -
        val resources: Resources = this.resources
        // The typed array has to be recycled once the resource id is read, which happens straight
        // after.
        val typedArray: TypedArray = resources.obtainTypedArray(R.array.style16)
        // Math.random is in [0, 1), so the index is 0 to 8; for example 0.95 × 9 = 8.55 gives 8. A
        // slot holding no resource falls back to ButtonNumberStyle1.
        val randomIndex = (Math.random() * 9).toInt()  //生成随机索引
        randomStyleId = typedArray.getResourceId(randomIndex,R.style.ButtonNumberStyle1)
        typedArray.recycle()
    }

    override fun initListener() {

    }

    override fun initData2() {
        // For example, count 2 shows dots 1 and 2 at full opacity and dots 3 and 4 at half; count
        // 0 dims all four.
        viewModel.count.observe(this) { count ->
            digitViews.forEachIndexed { digitIndex, view ->
                //- 更新状态 -
                view.alpha = if (digitIndex < count) 1f else 0.5f
            }
        }

        // true: unlocked (the splash the return asked for, then the result); false: the shake.
        viewModel.message.observe(this, CheckPwdLambda(this, 3)::invoke)

    }

    override fun initObserver() {
        //- 初始化数字链表 -
        digitViews.apply {
            // The order of the dots matters, because each dot's index is compared with the entered
            // count.
            add(bindingHolder.requireBinding().dot1)
            add(bindingHolder.requireBinding().dot2)
            add(bindingHolder.requireBinding().dot3)
            add(bindingHolder.requireBinding().dot4)
        }

        bindingHolder.requireBinding().titleText.text = getString(R.string.title_welcome_set_safe_code)
        //- 启动密码检查模式 -
        if (startCheck){
            // INVISIBLE keeps the bar's space, so the layout does not shift between the two modes.
            bindingHolder.requireBinding().topBar.visibility = View.INVISIBLE
            // 检查模式下拦截返回
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            })
        } else {
            bindingHolder.requireBinding().topBar.visibility = View.VISIBLE
        }

        //- 设置点击事件 -
        bindingHolder.requireBinding().deleteButton.setClickAction { viewModel.deleteAction() }
        bindingHolder.requireBinding().modeButton.setClickAction { viewModel.checkPwdActionMode() }

        //- 设置批量数字按键 -
        for ((digitView, digit) in mapOf(
            bindingHolder.requireBinding().digit0 to 0,
            bindingHolder.requireBinding().digit1 to 1,
            bindingHolder.requireBinding().digit2 to 2,
            bindingHolder.requireBinding().digit3 to 3,
            bindingHolder.requireBinding().digit4 to 4,
            bindingHolder.requireBinding().digit5 to 5,
            bindingHolder.requireBinding().digit6 to 6,
            bindingHolder.requireBinding().digit7 to 7,
            bindingHolder.requireBinding().digit8 to 8,
            bindingHolder.requireBinding().digit9 to 9
        )) {
            // Each key gets its own callback built with that key's digit value.
            val onDigit = ActionCallback(this@CheckPwdActivity, digit, 1)
            digitView.setClickAction { onDigit.invoke(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        isForeground = true
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.requireBinding().topBar.applyTopMarginInset(insets)
    }


    /** Each key press gives the same short feedback as a result does. */
    fun onKeyInput() = vibrateFeedback()

    fun vibrateFeedback() {
        // When vibration is turned off in the app settings, no feedback is given at all.
        if (!AppBootstrap.vibrateEnabled) {
            return
        }
        val systemService = getSystemService(VIBRATOR_SERVICE)
        val vibrator = systemService as Vibrator
        // A single 50 ms pulse.
        vibrator.vibrate(50L)  //震动 50ms

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


}
