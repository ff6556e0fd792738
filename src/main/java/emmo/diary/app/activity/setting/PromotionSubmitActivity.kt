/*
 * Runs a submission form over a SocialViewModel: two buttons labelled with the view model's first
 * two social platforms, a link field, two image-pick actions and a submit button. initObserver
 * sets the labels, fills the link field and hands each click to a PromotionSubmitListener chosen
 * by index, while initData2 subscribes six LiveData values to further indexed listeners. refreshUi
 * recomputes visibility, enabled state, alpha and button text from the current LiveData values
 * alone, so it can run any number of times in any order. onResume closes the screen whenever the
 * view model reports that the session is not its owner.
 */
package emmo.diary.app.activity.setting

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import activityaction.PromotionSubmitAction
import activityaction.PromotionSubmitListener
import android.view.View
import app.base.BaseActivity
import app.util2.CommonUtils
import app.binding.AccountFormBinding
import androidx.core.graphics.Insets
import app.util.ArrayUtils
import app.pal.ui.ActionInvoker
import app.pal.ui.FieldWatcher
import app.diary.ui.LambdaObserver
import platforms.PlatformLabels
import app.sync2.ImportSource
import app.sync2.SocialViewModel
import emmo.diary.app.R

class PromotionSubmitActivity : BaseActivity<AccountFormBinding, SocialViewModel>() {
    
    /**
     * Registered in a property initializer because registerForActivityResult must run before the
     * activity reaches STARTED; both launchers use GetContent, whose String input is a MIME type
     * filter, and route results to PromotionSubmitAction with index 0 here and 1 below.
     */
    val pickImageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), PromotionSubmitAction(this, 0)::onActivityResult)
    
    val cropImageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), PromotionSubmitAction(this, 1)::onActivityResult)
    
    override fun initView() {
    }
    
    /**
     * Reads selectedUri for which image import is running, isBusyLive for a general busy flag, the
     * two URL values for whether each image already exists, and submittedLive for whether
     * submission is done. Example: selectedUri = PICTURE, busy false, no URLs: progressView shows,
     * loadingView hides, primaryButton is gone, secondaryButton stays visible, every listed
     * control is disabled, and nextButton is disabled at 0.6 alpha with promotion_submit_6.
     */
    fun refreshUi() {
        val isProcessing: Boolean = (viewModel.selectedUri.value != null) || (viewModel.isBusyLive.value == true)
        val holder = bindingHolder
        if (viewModel.selectedUri.value
        == ImportSource.PICTURE) {
            val progressView = holder.binding.progressView
            progressView.show(progressView.showDelayMillis)
        }
        else {
            holder.binding.progressView.hide()
        }
        if (viewModel.selectedUri.value
        == ImportSource.PROFILE_PICTURE) {
            val loadingView = holder.binding.loadingView
            loadingView.show(loadingView.showDelayMillis)
        }
        else {
            holder.binding.loadingView.hide()
        }
        if (viewModel.isBusyLive.value == true) {
            showLoading()
        }
        else {
            dismissLoading()
        }
        // 没有图片链接且未在导入对应图片时才显示选择按钮
        holder.binding.primaryButton.visibility =
            if (!viewModel.pictureUrlLive.value.isNullOrBlank() || viewModel.selectedUri.value
                == ImportSource.PICTURE
            ) View.GONE else View.VISIBLE
        holder.binding.secondaryButton.visibility =
            if (!viewModel.profilePictureUrlLive.value.isNullOrBlank() || viewModel.selectedUri.value
                == ImportSource.PROFILE_PICTURE
            ) View.GONE else View.VISIBLE
        // These controls are disabled together while processing; the visibility rules above still
        // apply on their own.
        listOf(
            holder.binding.tertiaryButton,
            holder.binding.backButton,
            holder.binding.inputField,
            holder.binding.logo,
            holder.binding.primaryButton,
            holder.binding.cancelButton,
            holder.binding.icon,
            holder.binding.secondaryButton,
            holder.binding.confirmButton,
        ).forEach { it.isEnabled = !isProcessing }
        // A null submittedLive counts as not yet submitted; once it is true the button stays
        // disabled even when idle.
        holder.binding.nextButton.isEnabled =
            !isProcessing && viewModel.submittedLive.value != true
        // 处理中时按钮半透明
        holder.binding.nextButton.alpha = if (isProcessing) 0.6F else 1.0F
        holder.binding.nextButton.setText(
            when {
                // Checked in order: a running import wins, then the busy flag (the only way
                // isProcessing can be true once selectedUri is null), then the idle text.
                viewModel.selectedUri.value != null -> R.string.promotion_submit_6
                else -> if (isProcessing) R.string.promotion_submit_5
                else R.string.promotion_submit_4
            }
        )
    }
    
    override fun initData2() {
        viewModel.platformLive.observe(this, LambdaObserver(PromotionSubmitListener(this, 8)::invoke))
        viewModel.pictureUrlLive.observe(this, LambdaObserver(PromotionSubmitListener(this, 9)::invoke))
        viewModel.profilePictureUrlLive.observe(this, LambdaObserver(PromotionSubmitListener(this, 10)::invoke))
        viewModel.selectedUri.observe(this, LambdaObserver(PromotionSubmitListener(this, 11)::invoke))
        viewModel.isBusyLive.observe(this, LambdaObserver(PromotionSubmitListener(this, 12)::invoke))
        viewModel.submittedLive.observe(this, LambdaObserver(PromotionSubmitListener(this, 13)::invoke))
    }
    
    companion object {
        const val DEFAULT_TYPE = 0
    }
    
    override fun initListener() {
    }
    
    override fun initObserver() {
        bindingHolder.binding.titleBar.setLeftIconClick(ActionInvoker(this, 8))
        // 两个平台按钮显示对应平台名称
        bindingHolder.binding.tertiaryButton.setText(
            PlatformLabels.labelRes(viewModel.socialPlatformTypes[0].platformName)
        )
        bindingHolder.binding.backButton.setText(
            PlatformLabels.labelRes(viewModel.socialPlatformTypes[1].platformName)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.tertiaryButton,
            PromotionSubmitListener(this, 14)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.backButton,
            PromotionSubmitListener(this, 0)
        )
        // The field is filled before the watcher is attached, so the prefill is not reported to
        // FieldWatcher; a null link becomes an empty field.
        val str: String = viewModel.workLinkLive.value ?: ""
        bindingHolder.binding.inputField.setText(str)
        bindingHolder.binding.inputField.addTextChangedListener(FieldWatcher(this, 1))
        CommonUtils.setClickAction(
            bindingHolder.binding.primaryButton,
            PromotionSubmitListener(this, 1)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.logo,
            PromotionSubmitListener(this, 2)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.cancelButton,
            PromotionSubmitListener(this, 3)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.secondaryButton,
            PromotionSubmitListener(this, 4)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.icon,
            PromotionSubmitListener(this, 5)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.confirmButton,
            PromotionSubmitListener(this, 6)
        )
        CommonUtils.setClickAction(
            bindingHolder.binding.nextButton,
            PromotionSubmitListener(this, 7)
        )
    }
    
    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only at creation, so coming back from another screen also
        // closes this one if ownership was lost meanwhile.
        if (!viewModel.isSessionOwner()) {
            ArrayUtils.showToast(this, R.string.promotion_submit_toast)
            finish()
        }
    }
    
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Bottom padding takes the larger of the system bar and keyboard insets instead of adding
        // them: a 48 px bar with the keyboard closed gives 48, and a 300 px keyboard gives 300.
        bindingHolder.binding.root.setPadding(
            insets.left,
            insets.top,
            insets.right,
            Math.max(insets.bottom, imeBottom)
        )
    }
    
}
