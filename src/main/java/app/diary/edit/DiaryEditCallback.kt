/*
 * Runs one of several no-argument actions on a DiaryEditActivity, chosen by an integer kind fixed
 * at construction. Each action reads or changes that activity's state, binding or view model.
 * Depending on the kind, the result is a value (a Boolean, a draft id String or a bubble
 * controller) or Unit. The two-argument constructor always gives kind 9, so any other kind needs
 * the three-argument form.
 */
package app.diary.edit

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.AppBootstrap
import app.binding.DiaryEditBinding
import app.diary.prompt.DiaryPalBubbleController
import app.sync2.DiaryViewModel
import app.util2.AppUtils
import emmo.diary.app.R
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.setting.VipActivity
import app.reflect.ActivityNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.ArrayUtils
import java.util.UUID

/**
 * Callers must cast the Any result to match the kind they built.
 */
class DiaryEditCallback : () -> Any {
    val kind: Int
    val activity: DiaryEditActivity

    // The int argument is ignored; this form always uses kind 9.
    constructor(activity: DiaryEditActivity, i: Int) {
        this.kind = 9
        this.activity = activity
    }
    override fun invoke(): Any {
        when (this.kind) {
            0 -> return activity.isLocked
            1 -> return this.activity.onBackPressed()
            2 -> {
                ActivityNavigator.hideKeyboard(this.activity)
                // Saving only proceeds when the activity is not exiting and neither the confirm
                // dialog nor the exit dialog is attached to a parent.
                if (!this.activity.isExiting && this.activity.confirmDialog?.parent == null && this.activity.exitDialog?.parent == null) {
                    // Any positive pendingRequestCode blocks saving and shows the loading_wait
                    // toast instead.
                    if (this.activity.pendingRequestCode > 0) {
                        ArrayUtils.showToast(this.activity, AppUtils.getFormattedString(R.string.loading_wait))
                    } else if (!this.activity.isSaving && !this.activity.isSaved) {
                        val diaryEditBinding = this.activity.bindingHolder.get() as DiaryEditBinding
                        // Content of 10001 characters or more is refused, while exactly 10000
                        // still saves.
                        if (diaryEditBinding.diaryView.contentEditText.text.length > 10000) {
                            ArrayUtils.showToast(this.activity, AppUtils.getFormattedString(R.string.content_too_long))
                        } else {
                            // isSaving is set before the launch, so a second tap during the IO
                            // save fails the isSaving check and does nothing.
                            this.activity.isSaving = true
                            val scope = this.activity.lifecycleScope
                            val dispatcher = Dispatchers.IO
                            val editActivity = this.activity
                            // Completion, whether normal, failed or cancelled, goes to
                            // DiaryEditCallback2 with kind 14.
                            scope.launch(dispatcher) { saveDiaryOnCoroutine(editActivity) }
                                .invokeOnCompletion(DiaryEditCallback2(this.activity, 14) as (Throwable?) -> Unit)
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val diaryViewModel = this.activity.viewModel
                val diary = diaryViewModel.diaryState.value
                val uuid = diary?.uuid

                // With a null or blank diary uuid, the id in the intent extra is reused, or a
                // random UUID is made and stored there, so repeated calls on the same intent
                // return the same id.
                return if (uuid.isNullOrBlank() ) {
                    val intent = this.activity.intent
                    intent.getStringExtra("editor_draft_uuid") ?: UUID.randomUUID().toString().also {
                        intent.putExtra("editor_draft_uuid", it)
                    }
                } else {
                    uuid
                }
            }
            4 -> {
                val diaryEditBinding = this.activity.bindingHolder.get()  as DiaryEditBinding
                return DiaryPalBubbleController(
                    diaryEditBinding.background,
                    diaryEditBinding.diaryPal
                )
            }
            5 -> return activity.isLocked
            6 -> return this.activity.finish()
            7 -> {
               this.activity.requestLocationPermission()
                return Unit
            }
            8->{
                activity.startActivity(Intent(activity,VipActivity::class.java))
                return Unit
            }
            9->{
                val diaryViewModel = this.activity.viewModel
                // The flag is only written while it is still false, so this case changes nothing
                // after its first run.
                val hasAskedDefault = AppBootstrap.getBoolean2("has_confirmed_diary_permission_default_v1", false)
                if (!hasAskedDefault) {
                    AppBootstrap.putBoolean2("has_confirmed_diary_permission_default_v1", true)
                }
                return Unit
            }
            10 -> {
                if (!this.activity.isDestroyed) {
                    this.activity.dismissLoading()
                }
                return Unit
            }
            11 -> {
                // Kinds 11 and 12 differ only in the flag passed to saveDiary.
                this.activity.saveDiary(true)
                return Unit
            }
            12 -> {
                this.activity.saveDiary(false)
                return Unit
            }
            else -> {
                // Any kind outside 0 to 12 opens the system app-details settings page for this
                // package.
                val uri = Uri.parse("package:" + this.activity.packageName)
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
                this.activity.startActivity(intent)
                return Unit
            }
        }
    }
    /**
     * The Byte parameter is ignored and only gives this constructor a different signature from the
     * two-argument one.
     */
    constructor(activity: DiaryEditActivity, i: Int, i2: Byte) {
        this.kind = i
        this.activity = activity
    }
}
