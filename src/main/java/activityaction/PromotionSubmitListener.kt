/*
 * Routes the callbacks of the promotion submit screen through one Function1 whose constructor type
 * decides how the untyped argument is cast and handled. Types 0 to 7 and the fallback take a View
 * and act on the SocialViewModel: they choose a platform, pick or clear images, or submit. Types 8
 * to 13 take a platform code, an image URL, an ImportSource or a flag, and update
 * AccountFormBinding views or leave the screen. Submission checks the link, the work image and the
 * profile image in that order, and posts only the first failure.
 */
package activityaction

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.binding.AccountFormBinding
import coil.load
import app.util.ArrayUtils
import emmo.diary.app.activity.setting.PromotionHistoryActivity
import emmo.diary.app.activity.setting.PromotionSubmitActivity
import kotlinx.coroutines.launch
import app.reflect.ActivityNavigator
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.sync2.SocialViewModel
import app.sync2.ImportSource
import emmo.diary.app.R

/**
 * Each branch casts v without a check, so pairing a type with the wrong argument throws
 * ClassCastException.
 */
class PromotionSubmitListener(
    private val activity: PromotionSubmitActivity,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(v: Any?) {
        when (type) {
            0 -> (v as android.view.View).let {
                val vm = activity.viewModel as SocialViewModel
                // Index 1 is chosen here and index 0 in the fallback branch, so
                // socialPlatformTypes needs at least two entries.
                vm.platformLive.value = (activity.viewModel as SocialViewModel).socialPlatformTypes[1].value
            }
            // Types 1 and 2 open the same picker, so two views lead to one image-picking flow.
            1 -> (v as android.view.View).let { activity.pickImageLauncher.launch("image/*") }
            2 -> (v as android.view.View).let { activity.pickImageLauncher.launch("image/*") }
            3 -> (v as android.view.View).let { (activity.viewModel as SocialViewModel).clearField(ImportSource.PICTURE) }
            // Types 4 and 5 likewise share the crop launcher, which feeds the profile picture that
            // type 6 clears.
            4 -> (v as android.view.View).let { activity.cropImageLauncher.launch("image/*") }
            5 -> (v as android.view.View).let { activity.cropImageLauncher.launch("image/*") }
            6 -> (v as android.view.View).let { (activity.viewModel as SocialViewModel).clearField(ImportSource.PROFILE_PICTURE) }
            7 -> (v as android.view.View).let {
                val vm = activity.viewModel as SocialViewModel
                // The same LiveData is set to true below, so a second tap while submitting fails
                // the idle check.
                val submitting = vm.isBusyLive
                // Submit only when idle and the form is complete
                if (submitting.value != true && vm.selectedUri.value == null &&
                    vm.submittedLive.value != true && vm.ensureLoggedIn()
                ) {
                    // A null link becomes empty, which the pattern cannot match, so url ends up
                    // null.
                    val link = vm.workLinkLive.value ?: ""
                    // First http(s) link in the input without trailing punctuation, kept only if its host has a dot
                    val url = Regex("https?://[^\\s<>\\\"\u201c\u201d\uff0c\u3002\uff1b\uff01\u3001\uff08\uff09\u3010\u3011]+")
                        .find(link.trim())
                        ?.value
                        ?.trimEnd('.', ',', '\u3002', '\uff0c', '\uff01', '!', '\uff1b', ';', ')', '\uff09', ']', '\u3011')
                        ?.toHttpUrlOrNull()
                        ?.takeIf { parsed -> parsed.host.contains('.') }
                        ?.toString()
                    if (url == null) {
                        vm.postError(AppBootstrap.application.getString(R.string.promotion_submit))
                    } else {
                        val workImage = vm.pictureUrlLive.value ?: ""
                        // Reached only with a valid link; the work image is checked before the
                        // profile image.
                        if (workImage.isBlank()) {
                            vm.postError(AppBootstrap.application.getString(R.string.promotion_submit_2))
                        } else {
                            val profileImage = vm.profilePictureUrlLive.value ?: ""
                            if (profileImage.isBlank()) {
                                vm.postError(AppBootstrap.application.getString(R.string.promotion_submit_3))
                            } else {
                                // If platformLive matches no entry, this returns silently with no
                                // error and without setting the busy flag.
                                val platform = vm.socialPlatformTypes.firstOrNull { p -> p.value == vm.platformLive.value }
                                    ?: return
                                submitting.value = true
                                vm.viewModelScope.launch {
                                    vm.submitPromotion(url, workImage, profileImage, platform)
                                }
                            }
                        }
                    }
                }
            }
            // tertiaryButton pairs with entry 0 and backButton with entry 1. A code matching
            // neither leaves both buttons unselected.
            8 -> (v as String).let { code ->
                val b = activity.bindingHolder.binding as AccountFormBinding
                // Highlight the button of the selected platform
                listOf(b.tertiaryButton, b.backButton).forEachIndexed { idx, btn ->
                    val selected = code == (activity.viewModel as SocialViewModel).socialPlatformTypes[idx].value
                    btn.isSelected = selected
                    // Only the selected button gets the drawable; the other gets a transparent
                    // background and the second text color.
                    btn.background = if (selected) ContextCompat.getDrawable(activity, R.drawable.promotion_submit_background) else ColorDrawable(
                        android.graphics.Color.TRANSPARENT
                    )
                    btn.setTextColor(ContextCompat.getColor(activity, if (selected) R.color.promotion_submit_text else R.color.promotion_submit_text_2))
                }
            }
            // A blank URL hides logo and cancelButton and loads null, which clears the old image.
            // A non-blank URL shows both and loads it with Coil.
            9 -> (v as String).let {
                val b = activity.bindingHolder.binding as AccountFormBinding
                b.logo.visibility =
                    if (it.isNotBlank()) android.view.View.VISIBLE else android.view.View.GONE
                b.cancelButton.visibility =
                    if (it.isNotBlank()) android.view.View.VISIBLE else android.view.View.GONE
                b.logo.load(if (it.isNotBlank()) it else null)
                activity.refreshUi()
            }
            // Same as type 9, but for the profile picture's icon and confirmButton.
            10 -> (v as String).let {
                val b = activity.bindingHolder.binding as AccountFormBinding
                b.icon.visibility =
                    if (it.isNotBlank()) android.view.View.VISIBLE else android.view.View.GONE
                b.confirmButton.visibility =
                    if (it.isNotBlank()) android.view.View.VISIBLE else android.view.View.GONE
                b.icon.load(if (it.isNotBlank()) it else null)
                activity.refreshUi()
            }
            // Types 11 and 12 ignore their value and only refresh the screen.
            11 -> (v as ImportSource?).let { activity.refreshUi() }
            12 -> (v as Boolean).let { activity.refreshUi() }
            13 -> (v as Boolean).let {
                // Only true acts, and once finish() has run, isFinishing blocks a second toast and
                // navigation.
                if (it && !activity.isFinishing) {
                    ArrayUtils.showToast(activity, R.string.promotion_submit_toast_2)
                    ActivityNavigator.startActivity(activity, PromotionHistoryActivity::class.java, null)
                    activity.finish()
                }
            }
            else -> (v as android.view.View).let {
                // Any unlisted type, negative ones included, lands here and selects the first
                // platform.
                val vm = activity.viewModel as SocialViewModel
                vm.platformLive.value = (activity.viewModel as SocialViewModel).socialPlatformTypes[0].value
            }
        }
    }
}
