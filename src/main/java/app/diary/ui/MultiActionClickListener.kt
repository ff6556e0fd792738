package app.diary.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.compat2.MultiInterfaceAdapter
import app.diary.ui3.PlanetFragment
import app.net.result.EmjPackItem
import app.util2.CommonUtils
import app.util2.WidgetSnapshotStore
import calendar.DayAdapter
import calendar.MonthAdapter
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.tools.VideoPlayActivity
import emmo.diary.app.adapter.MultiTypeAdapter
import emmo.diary.app.adapter.PostListAdapter
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.EmmoTabLayout
import emmo.diary.app.view.SelectEmjPanel
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.view.dialog.RewardAmountDialog
import emmo.diary.app.view.dialog.SingleChoiceDialog
import emmo.diary.app.view.galretec.ui.PreviewActivity
import emmo.diary.app.view.galretec.ui.PreviewFragment
import emmo.diary.app.view.soulplanet.SoulPlanetsView
import media.MediaListHolder
import app.media.MediaItem
import picker.PickerClickState
import picker.PickerPopup
import app.world.MediaCache
import java.util.Calendar

/**
 * One listener class serves several widgets. interfaceType picks the branch, and delegate must be
 * the type that branch casts to, or onClick throws ClassCastException.
 */
class MultiActionClickListener : View.OnClickListener {
    val position: Int
    val delegate: Any
    val interfaceType: Int

    // Constructor 1: 3 parameters
    constructor(delegate: Any, position: Int, interfaceType: Int) {
        this.delegate = delegate
        this.position = position
        this.interfaceType = interfaceType
    }

    // Constructor 2: 4 parameters
    constructor(delegate: MediaListHolder, item: Uri, extra: String, position: Int) {
        this.delegate = delegate
        this.position = position
        this.interfaceType = 7
    }

    override fun onClick(view: View) {
        when (interfaceType) {
            0 -> {
                val tabLayout = delegate as EmmoTabLayout
                // Tapping the tab that is already current fires only the reselect callback.
                // Otherwise the tab, the selection listener and the pager all move together.
                if (tabLayout.currentPosition == position) {
                    tabLayout.onTabReselectedListener?.invoke(position)
                } else {
                    tabLayout.selectTab(position, true)
                    tabLayout.onTabSelectedListener?.invoke(position)
                    tabLayout.viewPager?.setCurrentItem(position, true)
                }
            }
            1 -> {
                val tabSelectInfo = (delegate as CircleMenu).menuListener
                if (tabSelectInfo != null) {
                    val snapshotStore = tabSelectInfo as WidgetSnapshotStore
                    val panel = snapshotStore.delegate as SelectEmjPanel
                    CommonUtils.vibrateDevice(panel.context)
                    val packs = snapshotStore.lock as List<EmjPackItem>
                    // A position past the loaded packs does nothing instead of throwing.
                    if (position < packs.size) {
                        panel.mOnEmjClick.invoke(packs.get(position))
                    }
                }
            }
            2 -> {
                val dayAdapter = delegate as DayAdapter
                // position counts grid cells, including the blank cells before day 1. For example,
                // with firstDayOffset 3, cell 3 becomes day 1 and cell 9 becomes day 7.
                val dayOfMonth = position + 1 - dayAdapter.firstDayOffset
                dayAdapter.monthCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                dayAdapter.dateSelector?.let {
                    val cal = dayAdapter.monthCal
                    val recyclerView = it.target
                    val monthAdapter = recyclerView as MonthAdapter
                    monthAdapter.selectedCal = cal
                    monthAdapter.notifyDataSetChanged()
                }
            }
            3 -> {
                val data = delegate as PickerClickState
                val currentPosition = data.checkedIndex
                val popupWindow = data.popup
                // Tapping the entry that is already checked skips the select call, but the popup
                // still closes.
                if (position != currentPosition) {
                    PickerPopup.select(popupWindow, data.items[position])
                }
                popupWindow.dialog.dismiss()
            }
            4 -> {
                val pager = delegate as PostListAdapter
                pager.getItem(position)?.let { item ->
                    pager.onItemClick.invoke(item)
                }
            }
            5 -> {
                val dialog = delegate as RewardAmountDialog
                dialog.selectedAmount = position
                val buttons = dialog.amountButtons!!
                // Every button is repainted, so only the one matching selectedAmount in amounts
                // gets the other background.
                buttons.forEachIndexed { idx, btn ->
                    val backgroundRes = if (idx == RewardAmountDialog.amounts.indexOf(dialog.selectedAmount)) {
                        2131230983
                    } else {
                        2131230982
                    }
                    btn.setBackgroundResource(backgroundRes)
                }
            }
            6 -> {
                val data = delegate as SingleChoiceDialog
                // The dialog is closed before onSelect runs.
                data.dismiss()
                data.onSelect.invoke(position)
            }
            7 -> {
                val path = (delegate as MediaListHolder).items.get(position) as MediaItem
                val context = view.context
                var intent = Intent(context, VideoPlayActivity::class.java)
                intent.putExtra("video_path", path.path)
                context.startActivity(intent)
            }
            8 -> {
                val activity = (delegate as MultiTypeAdapter).clickListener as PreviewFragment
                var preview = activity.listener as PreviewActivity
                // position indexes MediaCache.photos, not preview.photos, so the entry is matched
                // by path. If no path matches, the preview is left unchanged.
                val source = (MediaCache.photos.get(position) as MediaItem).path
                val dataList = preview.photos
                val size = dataList.size
                for (i in 0 until size) {
                    if (!TextUtils.equals(source, (dataList.get(i) as MediaItem).path)) {
                        continue
                    }
                    preview.recyclerView.scrollToPosition(i)
                    preview.currentIndex = i
                    // The counter is 1-based: index 0 of 12 items shows as 1 and 12.
                    preview.indexText.setText(preview.getString(2131953560, i + 1, dataList.size))
                    preview.selectionFragment.setSelection(position)
                    preview.updateSelector()
                    break
                }
            }
            else -> {
                // Default: Planet Jump
                val parentView = (delegate as SoulPlanetsView).onTagClickListener
                if (parentView != null) {
                    val planet = (parentView as MultiInterfaceAdapter).delegate as PlanetFragment
                    val planets = planet.tags
                    // Null or empty tags, or a position past the end, open nothing.
                    if (!planets.isNullOrEmpty() && position < planets.size) {
                        val repoViewParent = planets.get(position) as Diary
                        val context = planet.requireContext()
                        val intent = Intent(context, DiaryListActivity::class.java).apply {
                            putExtra("diary", repoViewParent)
                        }
                        planet.startActivity(intent)
                    }
                }
            }
        }
    }
}
