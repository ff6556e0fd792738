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
    override fun invoke(arg: Any?) {
        val value = arg
        when (this.action) {
            // Actions 0 and 1 both update the load state from the current tab's list. A null list
            // becomes empty.
            0, 1 -> activity.updateLoadState(
                (if (activity.currentTab == CosmeticCategory.SKIN) {
                    (activity.viewModel as CalendarViewModel3).selectedDate.value
                } else {
                    (activity.viewModel as CalendarViewModel3).selectedRange.value
                }) ?: emptyList()
            )

            2 -> {
                val messages = value as EMPal? ?: return
                // An EMPal without an id shows a toast and closes the screen.
                if (!messages.hasId()) {
                    ArrayUtils.showToast(activity, R.string.pal_notsend)
                    activity.finish()
                } else {
                    // Ids are filled only when still null, so an existing choice survives a
                    // refresh. A match in the loaded list wins over the equipped id.
                    if (activity.skinId == null) {
                        val diary = (activity.viewModel as CalendarViewModel3).selectedDate.value
                        activity.skinId = activity.findRequestedCosId(diary, CosmeticCategory.SKIN)
                            ?: messages.skin.id
                    }
                    if (activity.accessoryId == null) {
                        val users = (activity.viewModel as CalendarViewModel3).selectedRange.value
                        // With no accessory equipped the id becomes "", so it stays non-null and
                        // is not resolved again.
                        activity.accessoryId = activity.findRequestedCosId(users, CosmeticCategory.ACCESSORY)
                            ?: messages.accessories?.id ?: ""
                    }
                    activity.bindPreview(messages)
                    activity.updateTitle()
                    activity.refreshList()
                }
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val diary2 = value as List<PalCosmetic>
                val category = CosmeticCategory.SKIN
                activity.applyPendingSelection(diary2, category)

                // The skin id is resolved only while the skin tab is showing.
                if (activity.currentTab == category && activity.skinId == null) {
                    activity.skinId = activity.findRequestedCosId(diary2, category)
                        ?: ((activity.viewModel as CalendarViewModel3).selectedItem.value as EMPal?)?.skin?.id
                }

                activity.refreshList()

                // The preview is rebound only when the selected id appears in the new list.
                if (activity.currentTab == category && diary2.any { it.id == activity.skinId }) {
                    val messages2 = ((activity.viewModel as CalendarViewModel3).selectedItem.value as EMPal?)
                    if (messages2 != null) {
                        activity.bindPreview(messages2)
                    }
                }
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val diary3 = value as List<PalCosmetic>
                val category2 = CosmeticCategory.ACCESSORY
                activity.applyPendingSelection(diary3, category2)

                // Requiring messages here keeps the id from settling on "" before the equipped
                // accessory is known.
                if (activity.currentTab == category2 && activity.accessoryId == null &&
                    ((activity.viewModel as CalendarViewModel3).selectedItem.value as EMPal?) != null
                ) {
                    activity.accessoryId = activity.findRequestedCosId(diary3, category2)
                        ?: ((activity.viewModel as CalendarViewModel3).selectedItem.value as EMPal?)?.accessories?.id
                            ?: ""
                }

                activity.refreshList()

                if (activity.currentTab == category2 && diary3.any { it.id == activity.accessoryId }) {
                    val messages3 = ((activity.viewModel as CalendarViewModel3).selectedItem.value as EMPal?)
                    if (messages3 != null) {
                        activity.bindPreview(messages3)
                    }
                }
            }

            5 -> {
                val messages4 = value as EMPal? ?: return
                // Clearing loaded lets the next tap on action 1 start another load.
                activity.loaded = false
                ArrayUtils.showToast(activity, R.string.pal_sharegiftdel)
                activity.bindPreview(messages4)
                activity.refreshList()
                activity.updateTitle()
            }

            6 -> {
                val wallet = value as Wallet? ?: return
                ArrayUtils.showToastText(activity, activity.getString(R.string.pal_money, wallet.crystal))
            }

            else -> {
                // A null or empty message is ignored. Otherwise loaded is cleared, the text is
                // shown, and emptyFlag is reset to null.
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
