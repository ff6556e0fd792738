/*
 * Settings page for a pal's chat options. initListener asks PalViewModel to load the profile and
 * refresh it. Four view-model LiveData streams go to EmmoPalChatSetClickHandler selectors 3 to 6,
 * and clicks on the three rows go to selectors 0 to 2. bindProfile copies the held profile into
 * the labels and the checkbox, and updateAccessPermission sends a new world permission through
 * PalFetchTask.
 */
package emmo.diary.app.activity.pal

import app.base.BaseActivity
import app.binding.SettingsItemBinding
import app.util2.CommonUtils
import androidx.core.graphics.Insets
import emmo.diary.app.R
import app.util2.applyBottomPaddingInset
import app.util2.applyTopMarginInset
import app.net.result.EMPal
import app.net.result.PWWorld
import app.net.result.WorldAccessPermission
import app.pal.ui.EmmoPalChatSetClickHandler
import app.pal.ui.PalViewModel
import app.pal.ui.PalFetchTask
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.task.DispatchTask2
import app.diary.ui.LambdaObserver
import activityaction.CheckedChangeListener

/**
 * Pal 聊天设置页面
 */
class EmmoPalChatSetActivity :
    BaseActivity<SettingsItemBinding, PalViewModel>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Null until loaded; bindProfile then shows empty text and disables the editable rows.
     */
    var profile: EMPal? = null
    /**
     * Read by updateAccessPermission, which does nothing while this is null.
     */
    var profileStatus: PWWorld? = null
    /**
     * True only while bindProfile writes the views. Setting checkBox.isChecked there fires the
     * checked-change listener installed in initObserver.
     */
    var isUpdating = false

    override fun initView() {
    }

    override fun initData2() {
        viewModel.state.observe(this, LambdaObserver(EmmoPalChatSetClickHandler(this, 3)::invoke))
        viewModel.submittingFlag.observe(this, LambdaObserver(EmmoPalChatSetClickHandler(this, 4)::invoke))
        viewModel.busy.observe(this, LambdaObserver(EmmoPalChatSetClickHandler(this, 5)::invoke))
        viewModel.loadingFlag.observe(this, LambdaObserver(EmmoPalChatSetClickHandler(this, 6)::invoke))
    }

    override fun initListener() {
        viewModel.loadProfile()
        viewModel.refresh()
    }

    override fun initObserver() {
        bindingHolder.binding.titleBar.setLeftIconClick(DispatchTask2(this, 25)::invoke)

        CommonUtils.setClickAction(
            bindingHolder.binding.firstContainer,
            EmmoPalChatSetClickHandler(this, 0)::invoke
        )

        CommonUtils.setClickAction(
            bindingHolder.binding.secondContainer,
            EmmoPalChatSetClickHandler(this, 1)::invoke
        )

        CommonUtils.setClickAction(
            bindingHolder.binding.thirdContainer,
            EmmoPalChatSetClickHandler(this, 2)::invoke
        )

        bindingHolder.binding.checkBox.setOnCheckedChangeListener(CheckedChangeListener(this, 2))
    }


    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.apply {
            titleBar.applyTopMarginInset(insets)
            root.applyBottomPaddingInset(insets)
        }
    }


    /**
     * 将状态枚举转换为显示文本
     */
    fun getStatusText(status: WorldAccessPermission): String {
        // The when must cover every WorldAccessPermission value, so a new value stops this from
        // compiling until it is mapped.
        return when (status) {
            WorldAccessPermission.FRIENDS -> getString(R.string.diary_share)
            WorldAccessPermission.ONLY_ME -> getString(R.string.diary_private)
            WorldAccessPermission.PUBLIC_ALL -> getString(R.string.diary_public)
        }
    }


    /** Stores [permission] for the shown world; on success busy carries the updated world. */
    fun updateAccessPermission(permission: WorldAccessPermission) {
        val world = profileStatus ?: return
        // Runs in viewModelScope, so the coroutine survives a configuration change of this page
        // but ends when the view model is cleared.
        viewModel.viewModelScope.launch { PalFetchTask(viewModel, world, permission) }
    }

    /**
     * 绑定Profile数据到UI
     */
    fun bindProfile() {
        isUpdating = true
        bindingHolder.binding.apply {
            secondLabel.text = profile?.name ?: ""

            var userAppellation = profile?.userAppellation ?: ""
            // Blank covers a missing profile, a missing appellation and whitespace-only text; all
            // of these fall back to a fixed string resource.
            if (userAppellation.isBlank()) {
                userAppellation = getString(R.string.dda_task_title)
            }
            firstLabel.text = userAppellation

            // Only the exact string "1" checks the box; null, "0" or any other value leaves it
            // unchecked.
            checkBox.isChecked = profile?.palCommentDiary == "1"

            // A null submittingFlag counts as not submitting. For example, a loaded profile with
            // the flag null gives true, and the flag true gives false. thirdContainer is not
            // changed here.
            val enabled = profile != null && viewModel.submittingFlag.value != true
            secondContainer.isEnabled = enabled
            firstContainer.isEnabled = enabled
            checkBox.isEnabled = enabled
        }
        isUpdating = false
    }
}
