/*
 * Privacy screen showing the diary visibility level and a no-social-mode checkbox. initView reads
 * permissionLevel from the "set_diary_permission" setting, and initObserver renders it with
 * refreshPermissionView before wiring the rows. The checkbox always mirrors SocialModeManager and
 * is re-read on every resume. onPermissionToggled decides what selecting the mode does: without
 * login it reverts the box and opens VipActivity; with login it asks for confirmation in a
 * ContentDialog. Deselecting launches LoadAndPublishJob with false on the view model scope.
 */
package emmo.diary.app.activity.setting

import app.push.notice.PushUtils
import activityaction.PrivacySettingAction
import activityaction.PrivacySettingHandler
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BaseActivity
import app.util2.setClickAction
import app.binding.CheckableTitleBinding
import emmo.diary.app.R
import emmo.diary.app.view.dialog.ContentDialog
import kotlinx.coroutines.launch
import app.diary.media.SocialModeManager
import app.diary.ui.ClickHandler
import app.diary.ui.ObserverFunctionAdapter
import app.sync2.LoadAndPublishJob
import app.sync2.StatusViewModel3

class PrivacySettingActivity : BaseActivity<CheckableTitleBinding, StatusViewModel3>() {
    /**
     * 1 and 2 select their own icon and label; any other value, including the default 0, uses the
     * visible-to-all pair.
     */
    var permissionLevel = 0

    override fun initView() {
        permissionLevel = AppBootstrap.getInt("set_diary_permission", 0)
    }

    override fun initData2() {
        viewModel.statusLiveData.observe(this, ObserverFunctionAdapter(PrivacySettingHandler(this, 0), 20))
    }

    override fun initListener() {

    }

    override fun initObserver() = bindingHolder.binding.run {
        titleBar.setLeftIconClick(PrivacySettingAction(this@PrivacySettingActivity, 0)::invoke)
        // Relies on permissionLevel having been read in initView; before that it is 0 and renders
        // as visible to all.
        refreshPermissionView()
        refreshCheckBox()
        thirdLayout.setClickAction(PrivacySettingHandler(this@PrivacySettingActivity, 1))
        checkBox.setOnClickListener(ClickHandler(this@PrivacySettingActivity, 7))
        secondLayout.setClickAction(PrivacySettingHandler(this@PrivacySettingActivity, 2))
        fourthLayout.setClickAction(PrivacySettingHandler(this@PrivacySettingActivity, 3))
        firstLayout.setClickAction(PrivacySettingHandler(this@PrivacySettingActivity, 4))
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs on every resume, because the mode can change while another screen such as
        // VipActivity is in front.
        refreshCheckBox()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.root, insets)
    }

    /**
     * isSelected is the requested new state; the checkbox itself is not trusted as the stored
     * state.
     */
    fun onPermissionToggled(isSelected: Boolean) {
        if (isSelected) {
            if (!AppBootstrap.isLoggedIn()) {
                // Resets the box to the stored mode, so a click that ticked it is undone before
                // the VIP screen opens.
                refreshCheckBox()
                startActivity(Intent(this, VipActivity::class.java))
            } else {
                ContentDialog(this, null).apply {
                    setTitle(getString(R.string.label_what_effect))
                    setContent(getString(R.string.desc_privacy_diary_hint))
                    // Cancel and confirm are both routed to PrivacySettingAction, with index 1 for
                    // cancel and 2 for confirm.
                    onCancel = PrivacySettingAction(this@PrivacySettingActivity, 1)::invoke
                    onCheck = PrivacySettingAction(this@PrivacySettingActivity, 2)::invoke
                }.show()
            }
        } else {
            viewModel.viewModelScope.launch { LoadAndPublishJob(viewModel, false, this@PrivacySettingActivity).run() }
        }
    }

    fun refreshCheckBox() {
        // Reads the stored mode instead of keeping the click, so the box shows what is actually
        // set.
        bindingHolder.binding.checkBox.isChecked = SocialModeManager.isNoSocialModeEnabled()
    }

    fun refreshPermissionView() {
        bindingHolder.binding.apply {
            icon.setImageResource(
                when (permissionLevel) {
                    1 -> R.mipmap.icon_only_visible_to_myself
                    2 -> R.drawable.ic_group_lock
                    else -> R.mipmap.icon_visible_to_all
                }
            )
            label.setText(
                when (permissionLevel) {
                    1 -> R.string.label_only_my
                    2 -> R.string.label_complete_private
                    else -> R.string.label_privacy_mode
                }
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
