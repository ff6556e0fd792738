/*
 * Handles taps on text spans for several screens, picking the action by mode and casting the
 * untyped data and owner to what that mode expects. Mode 0 plays an attached audio file, mode 1
 * leads to the exact-alarm settings, mode 2 opens the privacy or terms page, and other modes act
 * on a share dialog's topics or materials link. If data or owner is the wrong type for the mode, a
 * ClassCastException is thrown on click.
 */
package app.diary.ui

import app.diary.media.SitePages
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Annotation
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.gamerank.ClipboardCallback
import app.util2.CommonUtils
import app.view.thumbnail.FileSpan
import emmo.diary.app.activity.setting.MembershipPromotionActivity
import emmo.diary.app.activity.setting.WebviewActivity
import emmo.diary.app.activity.tools.PlayAudioActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import emmo.diary.app.view.DiaryView
import emmo.diary.app.view.dialog.ConfirmDialogView
import emmo.diary.app.view.dialog.PrivacyDialogView
import emmo.diary.app.view.dialog.PromotionFragment
import emmo.diary.app.view.dialog.ShareDialogFragment
import emmo.diary.app.R

/**
 * The types of data and owner depend on mode; mode 2 takes an Annotation as owner, while the
 * fallback branch takes it as data.
 */
class ActionClickSpan(
    val mode: Int,
    val data: Any?,
    val owner: Any?,
) : ClickableSpan() {

    /**
     * Audio shortcut: mode 0 with the file span as data and the diary view as owner.
     */
    constructor(view: DiaryView, audioSpan: FileSpan) : this(0, audioSpan, view)

    override fun onClick(widget: View) {
        when (mode) {
            0 -> {
                val view = owner as DiaryView
                CommonUtils.vibrateDevice(view.context)
                val ctx = view.context
                val audioSpan = data as FileSpan
                ctx.startActivity(Intent(ctx, PlayAudioActivity::class.java).apply { putExtra("path", audioSpan.audioPath) })
            }

            1 -> {
                (data as ConfirmDialogView).dismiss()
                val activity = owner as WorldNotificationSettingActivity
                // This settings action exists from Android 12; on earlier versions the tap only
                // dismisses the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val uri = Uri.parse("package:" + activity.packageName)
                    try {
                        // If no activity handles the exact-alarm screen, the details page for this
                        // app's package opens instead.
                        activity.startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri))
                    } catch (e: ActivityNotFoundException) {
                        activity.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri))
                    }
                }
            }

            2 -> {
                val value = (owner as Annotation).value
                val dialogView = data as PrivacyDialogView
                val titleRes: Int
                val url: String
                // Annotation values other than "privacy" and "terms" return without opening
                // anything.
                if (value == "privacy") {
                    titleRes = R.string.privacy_policy_title
                    url = SitePages.url("site/en/privacy-android.html")
                } else {
                    if (value != "terms") {
                        return
                    }
                    titleRes = R.string.terms_of_service_title
                    url = SitePages.url("site/en/terms-android.html")
                }
                val context = dialogView.context
                val title = dialogView.context.getString(titleRes)
                WebviewActivity.openWebview(context, title, url)
            }

            else -> {
                val value = (data as Annotation).value
                val fragment = owner as ShareDialogFragment
                // Hands a value read from the promotion web view to ClipboardCallback; nothing
                // happens when the fragment's host is another activity.
                if (value == "topics") {
                    val activity = fragment.activity as? MembershipPromotionActivity
                    if (activity != null) {
                        activity.bindingHolder.binding.webView.evaluateJavascript(
                            "document.querySelector('.topics')?.dataset.copyText || ''",
                            ClipboardCallback(activity, 1)
                        )
                    }
                } else if (value == "materials" && !fragment.parentFragmentManager.isStateSaved &&
                    fragment.parentFragmentManager.findFragmentByTag("promotion-materials") == null
                ) {
                    // Reached only while the manager's state is unsaved, since a commit would
                    // throw after state is saved, and while no fragment holds the tag, so repeated
                    // taps add just one copy.
                    val materials = PromotionFragment()
                    val manager = fragment.parentFragmentManager
                    val transaction = manager.beginTransaction()
                    transaction.add(materials, "promotion-materials")
                    transaction.commit()
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (mode) {
            // Only mode 3 gets custom styling: the diary item color, an underline and fake bold.
            3 -> {
                ds.color = ContextCompat.getColor((owner as ShareDialogFragment).requireContext(), R.color.diary_item_color)
                ds.isUnderlineText = true
                ds.isFakeBoldText = true
            }

            else -> super.updateDrawState(ds)
        }
    }
}
