/*
 * Toggle screen for appearance and feature preferences. initView copies each stored value from
 * AppBootstrap into its checkbox, and initObserver attaches a change listener to each box. The
 * stored values must be applied before the listeners exist; otherwise setting isChecked would fire
 * them and write the values straight back. appearanceModeData is observed in initData2, and the
 * appearance dialog is only built when it is first accessed.
 */
package emmo.diary.app.activity.setting

import app.push.notice.PushUtils
import activityaction.PreferenceAction
import activityaction.PreferenceSettingHandler
import activityaction.PreferenceToggleListener
import android.os.Build
import android.view.View
import androidx.core.graphics.Insets
import app.AppBootstrap
import app.base.BaseActivity
import app.util2.setClickAction
import app.binding.CheckboxListBinding
import activityaction.CheckedChangeListener
import app.diary.ui.ObserverFunctionAdapter
import app.sync2.AppearanceViewModel

class PreferenceActivity : BaseActivity<CheckboxListBinding, AppearanceViewModel>() {
    /**
     * lazy runs the PreferenceAction initializer on first access only, and later accesses reuse
     * the same dialog.
     */
    val appearanceDialog by lazy(PreferenceAction(this, 0))

    override fun initView() {
        bindingHolder.binding.apply {
            optionSeven.isChecked = AppBootstrap.vibrateEnabled
            optionTwo.isChecked = AppBootstrap.holidayAnim
            optionFour.isChecked = AppBootstrap.greetingEnabled
            optionThree.isChecked = AppBootstrap.homeAsCalendar
            // The three feature flags read by key default to true when nothing has been stored
            // yet.
            optionSix.isChecked = AppBootstrap.getBoolean(
                "EMMO.timeMachine.isEnabled",
                true
            )
            optionFive.isChecked = AppBootstrap.getBoolean(
                "EMMO.palFeature.isEnabled",
                true
            )
            optionOne.isChecked = AppBootstrap.getBoolean(
                "emmo.play.enabled",
                true
            )
        }
    }

    override fun initData2() {
        viewModel.appearanceModeData.observe(this, ObserverFunctionAdapter(PreferenceSettingHandler(this, 1), 19))
    }

    override fun initListener() {

    }

    override fun initObserver() = bindingHolder.binding.run {
        // The appearance row is only shown on API 29 and above. Below that it is GONE, and its
        // click action is unreachable.
        contentLayout.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) View.VISIBLE else View.GONE
        contentLayout.setClickAction(PreferenceSettingHandler(this@PreferenceActivity, 2))
        titleBar.setLeftIconClick(PreferenceAction(this@PreferenceActivity, 1)::invoke)
        optionSeven.setOnCheckedChangeListener(PreferenceToggleListener(2))
        optionTwo.setOnCheckedChangeListener(PreferenceToggleListener(3))
        optionFour.setOnCheckedChangeListener(PreferenceToggleListener(4))
        // optionThree is the only box whose listener is bound to the activity; the others get a
        // listener built from an integer alone.
        optionThree.setOnCheckedChangeListener(CheckedChangeListener(this@PreferenceActivity, 3))
        optionSix.setOnCheckedChangeListener(PreferenceToggleListener(5))
        optionFive.setOnCheckedChangeListener(PreferenceToggleListener(0))
        optionOne.setOnCheckedChangeListener(PreferenceToggleListener(1))
        // The behavior sits in the checked-change listeners above; the click actions set here have
        // empty bodies.
        listOf(optionSeven, optionTwo, optionFour, optionThree, optionSix, optionFive, optionOne)
            .forEach { it.setClickAction { } }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Only the title bar gets padding, for the top inset; no bottom inset is applied on this
        // screen.
        PushUtils.applyTopPaddingInset(bindingHolder.binding.titleBar, insets)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
