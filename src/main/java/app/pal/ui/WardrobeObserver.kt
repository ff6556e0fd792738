/*
 * Reacts to values from the wardrobe view model and updates PalWardrobeActivity, with action
 * telling which stream the value came from. Pal updates set the chosen skin and accessory ids only
 * while those ids are still null, then redraw the preview, title and list. Cosmetic list updates
 * apply any pending selection, pick an id for the active tab, refresh the list, and redraw the
 * preview if the chosen id is in the list. Result and message updates clear activity.loaded so
 * that the click handler's load can run again.
 */
package app.pal.ui

import app.net.result.CosmeticCategory
import app.net.result.EMPal
import app.net.result.PalCosmetic
import app.net.result.Wallet
import app.sync2.CalendarViewModel3
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWardrobeActivity

/**
 * ViewModel から変更を受け取った際の処理。
 */
class WardrobeObserver(
    val activity: PalWardrobeActivity,
    val action: Int,
) : (Any?) -> Unit {
    /**
     * action に依存した処理を選択して実行する。
     */
    override fun invoke(value: Any?) {
        when (this.action) {
            // Actions 0 and 1 ignore value and reread the list for the active tab from the view
            // model, using an empty list while it is still null.
            0, 1 -> activity.updateLoadState(
                (if (activity.currentTab == CosmeticCategory.SKIN) {
                    (activity.viewModel as CalendarViewModel3).skins.value
                } else {
                    (activity.viewModel as CalendarViewModel3).accessories.value
                }) ?: emptyList()
            )

            2 -> {
                val pal = value as EMPal? ?: return
                // A pal without an id closes the screen after a toast.
                if (!pal.hasId()) {
                    ArrayUtils.showToast(activity, R.string.pal_notsend)
                    activity.finish()
                } else {
                    // Ids that are already set are kept; otherwise the requested cosmetic found in
                    // the loaded list wins, with the pal's equipped skin as the fallback.
                    if (activity.skinId == null) {
                        val skins = (activity.viewModel as CalendarViewModel3).skins.value
                        activity.skinId = activity.findRequestedCosId(skins, CosmeticCategory.SKIN)
                            ?: pal.skin.id
                    }
                    if (activity.accessoryId == null) {
                        val accessories = (activity.viewModel as CalendarViewModel3).accessories.value
                        // With no requested accessory and none equipped, the id becomes "", which
                        // is non-null, so later updates leave it unchanged.
                        activity.accessoryId = activity.findRequestedCosId(accessories, CosmeticCategory.ACCESSORY)
                            ?: pal.accessories?.id ?: ""
                    }
                    activity.bindPreview(pal)
                    activity.updateTitle()
                    activity.refreshList()
                }
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val skins = value as List<PalCosmetic>
                val category = CosmeticCategory.SKIN
                // Runs on every skin update, whichever tab is active.
                activity.applyPendingSelection(skins, category)

                // The id is set only on the skin tab and only while no skin is chosen; if the pal
                // has not arrived, the fallback stays null and a later update can try again.
                if (activity.currentTab == category && activity.skinId == null) {
                    activity.skinId = activity.findRequestedCosId(skins, category)
                        ?: ((activity.viewModel as CalendarViewModel3).pal.value as EMPal?)?.skin?.id
                }

                activity.refreshList()

                // The preview is redrawn only when the chosen skin is in this list and the pal is
                // loaded; otherwise only the list refresh runs.
                if (activity.currentTab == category && skins.any { it.id == activity.skinId }) {
                    val pal = ((activity.viewModel as CalendarViewModel3).pal.value as EMPal?)
                    if (pal != null) {
                        activity.bindPreview(pal)
                    }
                }
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val accessories = value as List<PalCosmetic>
                val category = CosmeticCategory.ACCESSORY
                activity.applyPendingSelection(accessories, category)

                // Requiring the pal here keeps the id from settling on "" before the equipped
                // accessory is known.
                if (activity.currentTab == category && activity.accessoryId == null &&
                    ((activity.viewModel as CalendarViewModel3).pal.value as EMPal?) != null
                ) {
                    activity.accessoryId = activity.findRequestedCosId(accessories, category)
                        ?: ((activity.viewModel as CalendarViewModel3).pal.value as EMPal?)?.accessories?.id
                            ?: ""
                }

                activity.refreshList()

                // Same rule as for skins: redraw only when the chosen accessory is present and the
                // pal is loaded.
                if (activity.currentTab == category && accessories.any { it.id == activity.accessoryId }) {
                    val pal = ((activity.viewModel as CalendarViewModel3).pal.value as EMPal?)
                    if (pal != null) {
                        activity.bindPreview(pal)
                    }
                }
            }

            5 -> {
                val pal = value as EMPal? ?: return
                // Clearing loaded lets the click handler start another load.
                activity.loaded = false
                ArrayUtils.showToast(activity, R.string.pal_sharegiftdel)
                activity.bindPreview(pal)
                activity.refreshList()
                activity.updateTitle()
            }

            6 -> {
                val wallet = value as Wallet? ?: return
                // A null wallet shows nothing; otherwise the crystal balance is formatted into a
                // toast.
                ArrayUtils.showToastText(activity, activity.getString(R.string.pal_money, wallet.crystal))
            }

            else -> {
                // Every remaining action treats value as a message; a non-empty one clears loaded,
                // is shown as a toast, and resets emptyFlag to null.
                val msg = value as String?
                if (!msg.isNullOrEmpty()) {
                    activity.loaded = false
                    ArrayUtils.showToastText(activity, msg)
                    (activity.viewModel as CalendarViewModel3).emptyFlag.value = null
                }
            }
        }
    }
}
