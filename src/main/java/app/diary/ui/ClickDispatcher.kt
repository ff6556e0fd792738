/*
 * Routes every click this listener receives to one of many behaviours, chosen by the integer kind
 * given at construction. Each branch casts target and arg to the types it expects, so a listener
 * built with a kind and objects that do not match throws ClassCastException when clicked. Branches
 * cover colour pickers, a guide overlay, world items, notebook export options, check-in days,
 * store and feed adapters, video playback and a sort popup. Any kind without its own branch falls
 * to the final branch, which treats target as a FeedFragment.
 */
package app.diary.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.binding.ImageTextRowBinding
import app.binding.WorldSquareBinding
import app.codec.CoverColor
import app.codec.FoldState
import app.codec.IndicatorStyle
import app.content.User
import app.diary.ui3.StickerStoreHandler
import app.net.result.CheckInDay
import app.net.result.CheckInState
import app.net.result.PalCosmetic
import app.net.result.MemberProduct
import app.net.result.PWPlacedItem
import app.net.result.PalWorldItem
import app.net.result.PhotoType
import app.net.result.GemstoneProduct
import app.net.result.StickerStoreGroup
import app.net.result.WorldTemplate
import app.net.params.SortType
import app.pal.ui.PalTemplateAdapter
import app.popup.SortPopup
import app.reflect.ActivityNavigator
import app.sync2.DiaryFilterViewModel
import app.sync2.ExportState
import app.sync2.FetchAndPostSuspend
import app.sync2.NotebookViewModel
import app.sync2.StoreViewModel
import app.util.ArrayUtils
import app.util2.CommonUtils
import app.world.FeedFragmentAdapterListener
import app.world.FeedFragment
import ads.ActionTask
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import emmo.diary.app.activity.tools.VideoPlayActivity
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.adapter.AccessoryAdapter
import emmo.diary.app.adapter.BannerAdapter2
import emmo.diary.app.adapter.CalendarRewardAdapter
import emmo.diary.app.adapter.CategoryAdapter
import emmo.diary.app.adapter.FeedItemAdapter2
import emmo.diary.app.adapter.FeedItemBinder
import emmo.diary.app.adapter.IconItemAdapter
import emmo.diary.app.adapter.PlanAdapter
import emmo.diary.app.view.ColorSelectView
import emmo.diary.app.view.LabelColorSelectView
import emmo.diary.app.view.PalWorldGuideOverlayView
import kotlinx.coroutines.launch

/**
 * The view parameter of onClick is only dereferenced by kinds 18 and 20, which need it to be
 * non-null.
 */
class ClickDispatcher(val kind: Int, val target: Any, val arg: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as ColorSelectView).selectColor(arg as String)
            1 -> (target as LabelColorSelectView).selectColor(arg as String, true)
            2 -> (target as PalWorldGuideOverlayView).let {
                // Once bubbleShown is set at the end of the guide, later taps are ignored,
                // including taps during the fade-out.
                if (!it.bubbleShown) {
                    val ctx = arg as Context
                    CommonUtils.vibrateDevice(ctx)
                    // Steps advance one per tap. With three steps, taps one and two show steps 1
                    // and 2, and tap three ends the guide.
                    if (it.stepIndex < it.steps.lastIndex) {
                        it.stepIndex++
                        it.showStep(true)
                    } else {
                        // bubbleShown and isClickable are set before the 200 ms fade starts, so
                        // the finished guide cannot be stepped again. The stored flag lets the
                        // completed state persist beyond this view.
                        it.bubbleShown = true
                        it.isClickable = false
                        AppBootstrap.putBoolean(
                            "palWorldInteractionGuideDidComplete",
                            true
                        )
                        it.animate().alpha(0f).setDuration(200).withEndAction(GuideOverlayHideTask(it, 0))
                            .start()
                    }
                }
            }

            3 -> (target as PalWorldActivity).let {
                val item = arg as PWPlacedItem
                // In edit mode a tap only selects the placed pal by its id and never runs the
                // item's action.
                if (it.isEditMode) {
                    it.selectPal(item.id)
                } else {
                    val worldItem = item.item
                    when (worldItem.actionTypeValue) {
                        PhotoType.TEXT -> {
                            // pendingPalName is recorded before the fetch launches, so the id is
                            // already stored when the launched work runs.
                            it.pendingPalName = item.id
                            val vm = it.viewModel as StoreViewModel
                            vm.viewModelScope.launch(block = FetchAndPostSuspend(vm, item.id))
                        }
                        PhotoType.URL -> {
                            // A null URL, an empty URL, and a URL that no activity can open all
                            // lead to the same invalid-URL toast.
                            worldItem.routeUrl?.let { url ->
                                if (url.length != 0) {
                                    try {
                                        it.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
                                    } catch (e: Exception) {
                                        ArrayUtils.showToast(it, it.getString(R.string.pal_world_item_invalid_url))
                                    }
                                } else {
                                    ArrayUtils.showToast(it, it.getString(R.string.pal_world_item_invalid_url))
                                }
                            } ?: ArrayUtils.showToast(it, it.getString(R.string.pal_world_item_invalid_url))
                        }
                        else -> {}
                    }
                }
            }

            4 -> (target as PalTemplateAdapter).onItemClick?.invoke((arg as WorldTemplate).id)
            5 -> (target as DiaryNotebookActivity).let {
                val vm = it.viewModel as NotebookViewModel
                val color = arg as CoverColor
                val s = vm.uiState
                // The export state must already be set; a null value throws at the !!.
                val v = s.value!! as ExportState
                // While an export is busy, cover, paper and format taps are all ignored. This
                // keeps the settings from changing mid-export.
                if (!v.busy) {
                    // The cover name is saved in prefs under "cover" and the UI state is updated
                    // to match.
                    vm.prefs.edit().putString("cover", color.name).apply()
                    s.value = v.copy(color = color)
                }
            }
            6 -> (target as DiaryNotebookActivity).let {
                val vm = it.viewModel as NotebookViewModel
                val paper = arg as IndicatorStyle
                val s = vm.uiState
                val e = s.value!! as ExportState
                if (!e.busy) {
                    vm.prefs.edit().putString("paper", paper.name).apply()
                    // Changing paper also rebuilds the pages, because the page content depends on
                    // the paper style.
                    s.value = e.copy(options = e.options.copy(paper))
                    vm.rebuildPages(false)
                }
            }
            7 -> (target as DiaryNotebookActivity).let {
                val vm = it.viewModel as NotebookViewModel
                val format = arg as FoldState
                val s = vm.uiState
                val v = s.value!! as ExportState
                if (!v.busy) {
                    // A format change resets lastLoadedPage to 0. Unlike cover and paper, the
                    // format is not written to prefs.
                    vm.lastLoadedPage = 0
                    s.value = v.copy(format = format)
                }
            }
            10 -> (target as CheckInDay).let {
                // Only today's day or a make-up day forwards the click; taps on any other day do
                // nothing.
                if (it.state == CheckInState.TODAY || it.state == CheckInState.MAKE_UP) {
                    (arg as CalendarRewardAdapter).clickListener(it)
                }
            }
            11 -> (target as ImageTextRowBinding).let {
                val bundle = Bundle()
                bundle.putString("user_id", arg as String)
                ActivityNavigator.start(it.root.context, WorldUserActivity::class.java, bundle)
            }
            12 -> (target as IconItemAdapter).onItemClick(arg as GemstoneProduct)
            13 -> (target as FeedItemAdapter2).let { it.callback?.invoke(arg as User) }
            14 -> (target as AccessoryAdapter).listener(arg as PalCosmetic)
            15 -> (target as BannerAdapter2).resultProvider.invoke(arg as PalWorldItem)
            16 -> (target as CategoryAdapter).let {
                (it.source as StickerStoreHandler).invoke(arg as StickerStoreGroup)
            }
            17 -> (target as PlanAdapter).let {
                val m = arg as MemberProduct
                // updateSelected runs only when the tapped plan differs from the current one, but
                // actions is invoked on every tap.
                if (it.selectedId != m.id) it.updateSelected(m.id)
                it.actions.invoke(m)
            }
            18 -> (target as FeedItemBinder).let {
                val u = arg as User
                it.onItemClick?.invoke(view!!, u)
            }
            // Here target is the Context that launches the player, and arg is the path passed as
            // the "video_path" extra.
            19 -> (target as Context).startActivity(Intent(target, VideoPlayActivity::class.java).apply { putExtra("video_path", arg as String) })
            20 -> (target as View).let {
                // The device vibrates before the supplied callback runs with the clicked view.
                CommonUtils.vibrateDevice(it.context)
                (arg as (View) -> Unit).invoke(view!!)
            }
            else -> (target as FeedFragment).let {
                // An open popup is dismissed before a new one replaces it in languagePopup, so at
                // most one sort popup is kept.
                it.languagePopup?.let { popup -> (popup.popupWindow as PopupWindow).dismiss() }
                val binding = arg as WorldSquareBinding
                // The arrow icon is reset to its resting rotation of 0.
                binding.iconView.rotation = 0f
                val method = binding.contentLayout
                // If no filter value exists yet, the popup opens with TIME as the sort type.
                val sort = (it.viewModel as DiaryFilterViewModel).filtersView.value?.sortType ?: SortType.TIME
                val task = ActionTask(18, it, binding)
                it.languagePopup = SortPopup(method, sort, task, FeedFragmentAdapterListener(it, 4))
            }
        }
    }
}
