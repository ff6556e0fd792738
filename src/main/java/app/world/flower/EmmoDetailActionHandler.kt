/*
 * Runs the detail screen's no-argument actions, choosing the branch by an integer kind fixed at
 * construction, so one class serves as many callbacks. Each branch acts on the EmmoDetailActivity
 * directly. Kind 0 builds a native ad controller tied to the activity's lifecycle, kind 3 builds a
 * menu anchored to the title bar's right icon, and kind 4 starts a fullscreen ad. Several kinds
 * reload the view model's paged data. Every kind except 0 returns Unit.
 */
package app.world.flower

import android.content.Intent
import app.AppBootstrap
import app.view.thumbnail.ProviderFactory
import app.content.EmjDetailEntity
import app.net.result.CurrencyType
import app.sync2.ErrorLoadState
import app.sync2.MoodViewModel
import app.util2.AppUtils
import app.util2.CommonUtils
import listeners.ResultHandler
import app.util.ArrayUtils
import activityaction.ClickActionHandler
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.ConfirmDialogView
import ads.nativead.AdHelper
import ads.nativead.NativeAdController
import emmo.diary.app.R
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import app.binding.DiaryDetailBinding
import kotlin.jvm.internal.Ref

/**
 * Implementing Function0 lets an instance be passed wherever a () -> Any? is expected. Any kind
 * above 11 falls to the else branch, which starts loading again.
 */
class EmmoDetailActionHandler(private val activity: EmmoDetailActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Returns the controller itself rather than Unit, so the caller can keep it.
                return NativeAdController(activity, activity.lifecycle)
            }
            1 -> {

                val nativeAdView = ConfirmDialogView(activity)
                nativeAdView.setTitle(activity.getString(R.string.confirm_block_emj))
                nativeAdView.setContent("")
                nativeAdView.setLeftButtonText("")
                nativeAdView.setRightButtonText(activity.getString(R.string.block_hint))

                nativeAdView.show()

                return Unit
            }
            2 -> {
                activity.finish()
                return Unit
            }
            3 -> {
                // Dismisses the menu stored by an earlier call before replacing it, so menus from
                // this path don't stack.
                activity.itemListDialog?.dismiss()
                val anchorView = (activity.bindingHolder.binding as DiaryDetailBinding).titleBar.rightIconView
                val viewModel = activity.viewModel as MoodViewModel
                val entry = (viewModel.status.value as EmjDetailEntity?)
                val ownerUserId = entry?.userId
                // A null entry gives a null owner, so isMine is then true only when currentUid()
                // also returns null.
                val isMine =
                    ownerUserId == AppBootstrap.currentUid()

                val dialog = ItemListDialog(activity)
                // Share always comes first. The second item is delete for the viewer's own entry
                // and block user for anyone else's, so the list always has two items.
                val items = buildList<EmmoBubbleItem> {

                    add(
                        EmmoBubbleItem(
                            icon = R.drawable.icon_share,
                            title = activity.getString(R.string.share)
                        )
                    )

                    if (isMine) {
                        val blue = AppUtils.getColorRes(R.color.color_btn)
                        add(
                            EmmoBubbleItem(
                                icon = R.drawable.icon_delete,
                                title = activity.getString(R.string.delete),
                                color = blue
                            )
                        )
                    } else {
                        add(
                            EmmoBubbleItem(
                                icon = R.drawable.icon_del,
                                title = activity.getString(R.string.block_user)
                            )
                        )
                    }
                }

                dialog.submitItems(items)
                // The same isMine that built the list is passed to DialogActionHandler, along with
                // the selected item and its position.
                dialog.onSelect = { item, position -> DialogActionHandler(dialog, activity, isMine, 1)(item, position) }
                dialog.setOnDismissListener(DismissCleanupListener(activity, 1))
                // Stored so that the next kind 3 call can dismiss it.
                activity.itemListDialog = dialog
                dialog.showAnchoredTo(anchorView)

                return Unit
            }
            4 -> {

                activity.showLoading()

                // shared with the ad callbacks below
                val isLoadingDialogVisible = Ref.BooleanRef()
                // A BooleanRef object is used instead of a local var, so each callback reads and
                // writes the same flag after this function returns. It starts true because loading
                // was just shown.
                isLoadingDialogVisible.element = true

                AdHelper.showFullscreenAd(
                    activity,
                    DetailRetryAction(isLoadingDialogVisible, activity, 0),
                    ClickActionHandler(8, activity, isLoadingDialogVisible),
                    DetailRetryAction(activity, isLoadingDialogVisible),
                    DetailRetryAction(isLoadingDialogVisible, activity, 2)
                )

                return Unit
            }
            5 -> {
                val intent = Intent(activity, VipActivity::class.java)
                activity.startActivity(intent)
                return Unit
            }
            6 -> {
                CommonUtils.vibrateDevice(activity.mContext)
                activity.reload {}
                return Unit
            }
            7 -> {
                activity.loaded = false;
                activity.dismissLoading();

                ResultHandler(27)(activity, CurrencyType.CRYSTAL)
                return Unit
            }
            8 -> {
                ArrayUtils.showToast(activity, activity.getString(R.string.ad_fail_hint))

                return Unit
            }
            9 -> {
                val viewModel = activity.viewModel as MoodViewModel

                val detailError = viewModel.detailLoader.state.value
                // Fetches the entry again only when its last load ended in ErrorLoadState and an
                // emmoId is present.
                if (detailError is ErrorLoadState) {
                    activity.emmoId?.let { viewModel.fetchEntry(it) }
                }
                val viewModel2 = activity.viewModel as MoodViewModel
                // Moves to the next page, for example from 2 to 3, before reloading. The else
                // branch instead sets the page back to 0.
                viewModel2.page += 1
                viewModel2.isLoading = false
                viewModel2.filterMode = 1
                activity.reload {}

                return Unit
            }
            10 -> {
                activity.finish()
                return Unit
            }
            11 -> {
                ArrayUtils.showToast(activity, activity.getString(R.string.dialog_confirm))

                return Unit
            }
            else -> {
                // Loads the work and its first page again, as the screen's first load does.
                val emmoId = activity.emmoId
                // A null or empty emmoId skips the reload and only returns Unit.
                if (!emmoId.isNullOrEmpty()) {
                    val viewModel = activity.viewModel as MoodViewModel
                    viewModel.page = 0
                    viewModel.fetchEntry(emmoId)
                    activity.reload {}
                }
                return Unit
            }
        }
    }
}
