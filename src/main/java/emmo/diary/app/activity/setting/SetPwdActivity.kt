/*
 * Shows a numeric keypad screen: initView picks a random icon, initObserver collects four image
 * views into pwdFields and maps ten key views to the digits 0 to 9, and initData2 observes the
 * view model's counter and result values through SetPwdListener instances.
 */
package emmo.diary.app.activity.setting

import activityaction.SetPwdListener
import app.draw.ActionCallback
import android.content.res.TypedArray
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import app.util2.CommonUtils
import app.binding.DetailFormBinding
import app.push.notice.PushUtils
import androidx.core.graphics.Insets
import app.diary.ui.LambdaObserver
import app.sync2.InputViewModel
import emmo.diary.app.R

class SetPwdActivity : BaseActivity<DetailFormBinding, InputViewModel>() {
    
    var iconResId: Int = R.mipmap.set_pwd_icon_id
    
    override fun initView() {
        // (Math.random() * 9).toInt() yields an index from 0 to 8; if that entry holds no
        // resource, the default icon is kept. The array is recycled only after the read, since a
        // recycled TypedArray must not be used again.
        val iconArray: TypedArray = resources.obtainTypedArray(R.array.set_pwd_obtain_typed_array)
        iconResId = iconArray.getResourceId(
            (Math.random() * 9).toInt(),
            R.mipmap.set_pwd_icon_id
        )
        iconArray.recycle()
    }
    
    override fun initData2() {
        viewModel.counter.observe(this, LambdaObserver(SetPwdListener(this, 2)))
        viewModel.result.observe(this, LambdaObserver(SetPwdListener(this, 3)))
    }
    
    /**
     * Filled in initObserver in a fixed order; it is empty until then, and a second initObserver
     * call would add the same views again.
     */
    val pwdFields = ArrayList<ImageView>()
    
    override fun initListener() {
    }
    
    override fun initObserver() {
        pwdFields.add(bindingHolder.binding.text)
        pwdFields.add(bindingHolder.binding.image)
        pwdFields.add(bindingHolder.binding.label)
        pwdFields.add(bindingHolder.binding.button)
        CommonUtils.setClickAction(
            bindingHolder.binding.titleBar,
            SetPwdListener(this, 0)
        )
        // 数字键与对应的数字
        val digitKeys: Map<TextView, Int> = mapOf(
            bindingHolder.binding.contentText to 1,
            bindingHolder.binding.topImage to 2,
            bindingHolder.binding.bottomImage to 3,
            bindingHolder.binding.nameLabel to 4,
            bindingHolder.binding.valueLabel to 5,
            bindingHolder.binding.dateLabel to 6,
            bindingHolder.binding.timeLabel to 7,
            bindingHolder.binding.moodLabel to 8,
            bindingHolder.binding.weatherLabel to 9,
            bindingHolder.binding.tagLabel to 0
        )
        // A fresh ActionCallback is built for each key, so each click carries its own digit; mapOf
        // keeps insertion order, so keys are wired 1 through 9, then 0.
        for ((view, digit) in digitKeys) {
            val onDigit = ActionCallback(this, digit, 2)
            CommonUtils.setClickAction(view) { onDigit.invoke(it) }
        }
        CommonUtils.setClickAction(
            bindingHolder.binding.countLabel,
            SetPwdListener(this, 1)
        )
    }
    
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.iconOne, insets)
    }
    
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
    
}
