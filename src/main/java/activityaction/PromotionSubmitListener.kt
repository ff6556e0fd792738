package activityaction

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.binding.AccountFormBinding
import coil.load
import common.showToast
import emmo.diary.app.activity.setting.PromotionHistoryActivity
import emmo.diary.app.activity.setting.PromotionSubmitActivity
import kotlinx.coroutines.launch
import navigation.openActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import viewmodel.ImportViewModel
import app.sync2.MediaSourceKind

/**
 * Dispatches on type, and each type casts v differently: View for clicks, String, MediaSourceKind
 * or Boolean for observed values. A mismatched argument throws ClassCastException.
 */
class PromotionSubmitListener(
    private val activity: PromotionSubmitActivity,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(v: Any?) {
        when (type) {
            0 -> (v as android.view.View).let {
                val vm = activity.viewModel as ImportViewModel
                // Type 0 selects platforms[1] and the else branch selects platforms[0], so
                // platforms needs at least two entries.
                vm.selectedPlatform.value = (activity.viewModel as ImportViewModel).platforms[1].code
            }
            1 -> (v as android.view.View).let { activity.pickImageLauncher.launch("image/*") }
            2 -> (v as android.view.View).let { activity.pickImageLauncher.launch("image/*") }
            3 -> (v as android.view.View).let { (activity.viewModel as ImportViewModel).removeImage(MediaSourceKind.WORK) }
            4 -> (v as android.view.View).let { activity.cropImageLauncher.launch("image/*") }
            5 -> (v as android.view.View).let { activity.cropImageLauncher.launch("image/*") }
            6 -> (v as android.view.View).let { (activity.viewModel as ImportViewModel).removeImage(MediaSourceKind.PROFILE) }
            7 -> (v as android.view.View).let {
                val vm = activity.viewModel as ImportViewModel
                val submitting = vm.isSubmitting
                // Submit only when idle and the form is complete
                if (submitting.value != true && vm.uploadingType.value == null &&
                    vm.submitSuccess.value != true && vm.canSubmit()
                ) {
                    // A null link becomes empty, which yields no match and shows the invalid-link
                    // message.
                    val link = vm.linkText.value ?: ""
                    // First http(s) link in the input without trailing punctuation, kept only if its host has a dot
                    val url = Regex("https?://[^\\s<>\\\"\u201c\u201d\uff0c\u3002\uff1b\uff01\u3001\uff08\uff09\u3010\u3011]+")
                        .find(link.trim())
                        ?.value
                        ?.trimEnd('.', ',', '\u3002', '\uff0c', '\uff01', '!', '\uff1b', ';', ')', '\uff09', ']', '\u3011')
                        ?.toHttpUrlOrNull()
                        ?.takeIf { parsed -> parsed.host.contains('.') }
                        ?.toString()
                    // Checks run in order: link, work image, profile image. Only the first failure
                    // shows a message.
                    if (url == null) {
                        vm.showMessage(AppBootstrap.application.getString(2131953579))
                    } else {
                        val workImage = vm.workImagePath.value ?: ""
                        if (workImage.isBlank()) {
                            vm.showMessage(AppBootstrap.application.getString(2131953598))
                        } else {
                            val profileImage = vm.profileImagePath.value ?: ""
                            if (profileImage.isBlank()) {
                                vm.showMessage(AppBootstrap.application.getString(2131953600))
                            } else {
                                // An unmatched platform returns without a message and leaves
                                // isSubmitting false.
                                val platform = vm.platforms.firstOrNull { p -> p.code == vm.selectedPlatform.value }
                                    ?: return
                                // Setting the flag before launching makes a repeated tap fail the
                                // idle check above.
                                submitting.value = true
                                vm.viewModelScope.launch {
                                    vm.submitPromotion(url, workImage, profileImage, platform)
                                }
                            }
                        }
                    }
                }
            }
            8 -> (v as String).let { code ->
                val b = activity.bindingHolder.binding as AccountFormBinding
                // Highlight the button of the selected platform
                listOf(b.tertiaryButton, b.backButton).forEachIndexed { idx, btn ->
                    val selected = code == (activity.viewModel as ImportViewModel).platforms[idx].code
                    btn.isSelected = selected
                    btn.background = if (selected) ContextCompat.getDrawable(activity, 2131230975) else ColorDrawable(
                        android.graphics.Color.TRANSPARENT
                    )
                    btn.setTextColor(ContextCompat.getColor(activity, if (selected) 2131100718 else 2131100723))
                }
            }
            9 -> (v as String).let {
                val b = activity.bindingHolder.binding as AccountFormBinding
                b.logo.visibility =
                    if (it.isNotBlank()) android.view.View.VISIBLE else android.view.View.GONE
                b.cancelButton.visibility =
                    if (it.isNotBlank()) android.view.View.VISIBLE else android.view.View.GONE
                // A blank path loads null, which clears the previous image.
                b.logo.load(if (it.isNotBlank()) it else null)
                activity.refreshUi()
            }
            10 -> (v as String).let {
                val b = activity.bindingHolder.binding as AccountFormBinding
                b.icon.visibility =
                    if (it.isNotBlank()) android.view.View.VISIBLE else android.view.View.GONE
                b.confirmButton.visibility =
                    if (it.isNotBlank()) android.view.View.VISIBLE else android.view.View.GONE
                b.icon.load(if (it.isNotBlank()) it else null)
                activity.refreshUi()
            }
            11 -> (v as MediaSourceKind).let { activity.refreshUi() }
            12 -> (v as Boolean).let { activity.refreshUi() }
            13 -> (v as Boolean).let {
                // The isFinishing check stops a repeated true from opening the history screen
                // twice.
                if (it && !activity.isFinishing) {
                    showToast(activity, 2131953634)
                    openActivity(activity, PromotionHistoryActivity::class.java)
                    activity.finish()
                }
            }
            else -> (v as android.view.View).let {
                val vm = activity.viewModel as ImportViewModel
                vm.selectedPlatform.value = (activity.viewModel as ImportViewModel).platforms[0].code
            }
        }
    }
}
