/*
 * Implements seven callback interfaces in one class and lets the integer kind pick which behavior
 * an instance carries. target is the object that behavior acts on, and each branch casts it to the
 * type it expects, so kind and target must match or the cast throws. Item clicks either open
 * diaries for a calendar day (kind 5) or mark one selected pack. Activity results reload, copy or
 * import data through view models, or save a pending emoji. Inset callbacks pad or resize views
 * from the system insets, while the function-type invoke does nothing.
 */
package listeners2

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.viewModelScope

import app.net.result.ActivityBannerModel

import app.base.BaseActivity

import app.content.Day

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.chad.library.adapter4.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.listener.OnBannerListener

import app.AppBootstrap

import app.constants.Constants

import app.binding.HomeWallpaperBinding
import app.binding.TextViewBinding

import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.diary.StickerCategorySortActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.PalOwnedWorldListActivity
import emmo.diary.app.activity.setting.DiaryExportActivity
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import emmo.diary.app.activity.setting.UserBlockActivity
import emmo.diary.app.activity.setting.warehouse.AddWareHouseActivity
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.view.MonthDiaryView
import emmo.diary.app.view.SaveEmjPanel
import emmo.diary.app.view.SelectEmjPanel
import emmo.diary.app.view.dialog.BubbleDialog

import emoji.EmojiTab

import app.util5.ImageUtils

import kotlinx.coroutines.launch


import app.pal.ui.ActivityLauncher

import app.reflect.ActivityNavigator

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import app.db.schema.DiaryQueries

import app.gamerank.BannerView
import app.gamerank.GameRankCard


import menus.TrackerHolder

import app.util2.CommonUtils
import app.util.DensityUtils
import app.util.ArrayUtils

import app.sync2.EmojiViewModel
import app.sync2.NotebookViewModel
import app.sync2.PackViewModel
import app.sync2.PackViewModel2
import app.sync2.PeriodViewModel

import app.push.notice.PushUtils

import java.util.Calendar
import java.util.Date
import emmo.diary.app.R

/**
 * target is nullable, but every branch casts it to a non-null type, so a null target throws at its
 * first cast.
 */
class MultiTypeListener(
    val target: Any?,
    // Selects which of the callbacks below this instance stands for.
    val kind: Int
) : (Any?) -> Unit, BaseQuickAdapter.OnItemClickListener<Any>, OnApplyWindowInsetsListener,
    TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback<Any?>, OnBannerListener<ActivityBannerModel>, OnRefreshListener {

    /**
     * The device vibrates before the link is checked, so a banner whose pageUrl does not parse as
     * an HTTP or HTTPS URL still vibrates but opens nothing. The string passed on is the parsed
     * URL's normalized form, not pageUrl itself. The position is not used.
     */
    override fun OnBannerClick(banner: ActivityBannerModel, position: Int) {
        val activity = target as DailyCheckInActivity
        CommonUtils.vibrateDevice(activity)
        banner.pageUrl.toHttpUrlOrNull()?.let {
            ActivityLauncher.open(activity, banner.name, it.toString(), banner.id, null)
        }
    }

    /**
     * Every refresh gesture goes to the UserBlockActivity view model, whatever layout is passed
     * in.
     */
    override fun onRefresh(layout: RefreshLayout) {
        (target as UserBlockActivity).viewModel.refresh()
    }

    /**
     * The label falls back to a default string when recordName is null. The tab at the pager's
     * current item gets font weight 600 and the others 500. This method sets the weight only when
     * the tab is configured and does not update it on page changes.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val panel = target as SelectEmjPanel
        // packs is indexed directly by tab position, so the mediator must not ask for more tabs
        // than packs holds.
        val emjPack = panel.packs[position] as EmjPack
        tab.text = emjPack.recordName ?: panel.context.getString(R.string.pack_tab_default)

        val packBinding = TextViewBinding.inflate(LayoutInflater.from(panel.context))
        val fontWeight = if (position == panel.binding.viewPager.currentItem) 600 else 500

        val textView = packBinding.rootView
        textView.setFontWeight(fontWeight)
        // Converts 20 by screen density and truncates, with 1 px as the minimum: density 2.75
        // gives 55, and a density below 0.05 would give 0 and becomes 1.
        val px = (20 * panel.resources.displayMetrics.density).toInt()
        val size = if (px < 1) 1 else px

        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(panel.parsePackColor(emjPack))
            setBounds(0, 0, size, size)
        }
        // The relative setter puts the dot on the start side, so it moves to the right in RTL
        // layouts. This setter does not size the drawable, which is why bounds were set above.
        textView.setCompoundDrawablesRelative(drawable, null, null, null)
        tab.customView = textView
    }

    /**
     * Kind 5 handles taps on calendar days. Every other kind handles the pack list of
     * AddWareHouseActivity.
     */
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (kind) {
            5 -> {
                // A null item ends the click with nothing done.
                val day = adapter.getItem(position) as Day?
                if (day != null) {
                    val monthView = target as MonthDiaryView
                    // When the home screen is in calendar mode, days outside the shown month or in
                    // the past ignore taps and give no vibration.
                    if (AppBootstrap.homeAsCalendar && (day.month != monthView.month || day.isPast)) {
                        return
                    }
                    CommonUtils.vibrateDevice(view.context)
                    val listener = monthView.listener
                    // Without a listener the tap vibrates but opens nothing.
                    if (listener != null) {
                        listener as EmojiTab
                        val activity = listener.activity as MainActivity
                        val shownDialog = activity.dialog
                        // No second bubble is opened while the previous one is still showing. The bubble
                        // branch below stores the dialog this check reads.
                        if (shownDialog == null || !shownDialog.isShowing) {
                            val diaryList = day.diaryList
                            // Two or more diaries open a bubble of thumbnails. Zero or one diary
                            // takes the single-diary path below.
                            if (diaryList.size > 1) {
                                val dialog = BubbleDialog(activity)
                                val diaries = diaryList.toList()
                                val onPick: (Diary) -> Unit = { picked ->
                                    val bundle = Bundle()
                                    bundle.putParcelable("diary", picked)
                                    ActivityNavigator.start(view.context, DiaryListActivity::class.java, bundle)
                                }
                                // Cleared so the bubble holds only this day's thumbnails.
                                dialog.binding.container.removeAllViews()
                                // Shared by all thumbnails so that only the first tap opens a diary.
                                var opened = false
                                diaries.forEachIndexed { index, item ->
                                    val diary = item as Diary
                                    val imageView = ImageView(dialog.context)
                                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                                    val padding = DensityUtils.dpToPx(4f).toInt()
                                    imageView.setPadding(padding, padding, padding, padding)
                                    // The accessibility label is the diary's time in the device's
                                    // time format plus its title. A null or blank title falls back
                                    // to the untitled string.
                                    val timeFormat = android.text.format.DateFormat.getTimeFormat(imageView.context)
                                    val time = timeFormat.format(Date(diary.date))
                                    val title = diary.title?.takeUnless { it.isBlank() }
                                        ?: imageView.context.getString(R.string.diary_untitled)
                                    imageView.contentDescription = "$time, $title"
                                    ImageUtils.loadDiaryImage(imageView, diary)
                                    CommonUtils.setClickAction(imageView) {
                                        if (!opened) {
                                            opened = true
                                            dialog.dismiss()
                                            onPick(diary)
                                        }
                                    }
                                    val params = LinearLayout.LayoutParams(
                                        DensityUtils.dpToPx(56f).toInt(),
                                        DensityUtils.dpToPx(56f).toInt()
                                    )
                                    // Only items after the first get the 4 dp start margin, which
                                    // matches the gap count used in the width sum below.
                                    if (index > 0) {
                                        params.marginStart = DensityUtils.dpToPx(4f).toInt()
                                    }
                                    dialog.binding.container.addView(imageView, params)
                                }
                                // Width in dp is 56 per thumbnail, plus 4 per gap, plus 16. For 3
                                // diaries that is 168 + 8 + 16 = 192 dp. This branch always has at
                                // least two diaries, so the clamp to zero gaps never takes effect
                                // here.
                                val itemsWidth = diaries.size * 56
                                val gaps = diaries.size - 1
                                val contentWidth =
                                    DensityUtils.dpToPx(((if (gaps < 0) 0 else gaps) * 4 + itemsWidth + 16).toFloat()).toInt()
                                // The final width is the content width, capped at 344 dp and at
                                // the root width minus 32 dp. That screen budget is first raised
                                // to at least 56 dp. For example, a 300 dp root gives 268 dp, so
                                // 192 dp of content stays 192 dp.
                                val availableWidth = view.rootView.width - DensityUtils.dpToPx(32f).toInt()
                                val layoutParams = dialog.binding.root.layoutParams
                                val maxWidth = DensityUtils.dpToPx(344f).toInt()
                                val minWidth = DensityUtils.dpToPx(56f).toInt()
                                layoutParams.width = Math.min(
                                    contentWidth,
                                    Math.min(maxWidth, if (availableWidth < minWidth) minWidth else availableWidth)
                                )
                                dialog.binding.root.layoutParams = layoutParams
                                dialog.showAnchoredTo(view)
                                // Stored so the isShowing check above blocks another bubble while
                                // this one is up.
                                activity.dialog = dialog
                            } else {
                                // The log line records the day number and the first diary's id,
                                // which is null for an empty day.
                                val diaryId = diaryList.firstOrNull()?.id
                                val logStr =
                                    "点击日记: " + day.day + "号, ID: " + diaryId

                                Constants.cache.v(logStr)
                                val diary = diaryList.firstOrNull()
                                if (diary == null) {
                                    // Fields that are not set keep the current time of day, so
                                    // timeInMillis is the chosen date at the current clock time.
                                    // day.month.month is passed to Calendar.MONTH unchanged.
                                    val calendar = Calendar.getInstance()
                                    calendar.set(Calendar.YEAR, day.month.year)
                                    calendar.set(Calendar.MONTH, day.month.month)
                                    calendar.set(Calendar.DAY_OF_MONTH, day.day)
                                    val timeInMillis = calendar.timeInMillis
                                    // The query runs synchronously inside the click callback while
                                    // holding the DiaryQueries monitor.
                                    val diaryForDate = synchronized(DiaryQueries) {
                                        DiaryQueries.getDao().findByDay(timeInMillis)
                                    }
                                    // A diary found for the date opens in the editor. Otherwise
                                    // the emoji panel opens, set to that date.
                                    if (diaryForDate != null) {
                                        val bundle = Bundle()
                                        bundle.putParcelable("diary", diaryForDate)
                                        ActivityNavigator.start(view.context, DiaryEditActivity::class.java, bundle)
                                    } else {
                                        val homeBinding = listener.binding as HomeWallpaperBinding
                                        // Rebuilds the same date, again keeping the current time
                                        // of day.
                                        homeBinding.emojiPanel.date =
                                            Calendar.getInstance().also { selected ->
                                                selected.set(Calendar.YEAR, day.month.year)
                                                selected.set(Calendar.MONTH, day.month.month)
                                                selected.set(Calendar.DAY_OF_MONTH, day.day)
                                            }.timeInMillis
                                        homeBinding.emojiPanel.show()
                                    }
                                } else {
                                    // A day with exactly one diary opens the list screen with that
                                    // diary.
                                    val bundle = Bundle()
                                    bundle.putParcelable("diary", diary)
                                    ActivityNavigator.start(view.context, DiaryListActivity::class.java, bundle)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Selection is exclusive: the clicked index becomes the only selected pack, the
                // list is written back to packs, and the clicked pack is published as
                // loadingState5. A null list or an out-of-range position does nothing, and
                // deleting is not set in that case.
                val viewModel: PackViewModel2 = (target as AddWareHouseActivity).viewModel
                val packs = viewModel.result
                val items = packs.value
                if (items != null && position >= 0 && position < items.size) {
                    viewModel.deleting = true
                    items.forEachIndexed { index, packItem ->
                        packItem.selected = (index == position)
                    }
                    packs.value = items
                    viewModel.loadingState5.value = items[position]
                }
            }
        }
    }

    /**
     * Kind decides how result is cast: ActivityResult for 9 and 20, Uri? for 21 and 22, unused for
     * 28, and Boolean for every other kind.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            9 -> {
                result as ActivityResult
                val activity = target as MainActivity
                // Cleared on every result, including a cancelled one, before the result code is
                // checked.
                activity.overviewPending = false
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val year = data.getIntExtra("overview_year", -1)
                        val month = data.getIntExtra("overview_month", -1)
                        // Only a positive year and a month from 0 to 11 scroll the view. The -1
                        // defaults from missing extras fail this check.
                        if (year > 0 && month in 0..11) {
                            activity.scrollToMonth(year, month)
                        }
                    }
                }
            }
            20 -> {
                result as ActivityResult
                // A cancelled result leaves the world list as it is.
                result.takeIf { it.resultCode == Activity.RESULT_OK }?.run {
                    (target as PalOwnedWorldListActivity).viewModel.reload()
                }
            }
            21 -> {
                val uri = result as Uri?
                val viewModel = (target as DiaryExportActivity).viewModel
                // The copy starts only if stopTracking returns true. trackerState is then read
                // with !!, so it must be set whenever stopTracking succeeds.
                if (uri != null && viewModel.stopTracking()) {
                    val output = viewModel.trackerState.value!!
                    // The copy runs in viewModelScope, so it is cancelled when the view model is
                    // cleared.
                    viewModel.viewModelScope.launch {
                        viewModel.copyUriToFile(output, uri, output.file)
                    }
                }
            }
            22 -> {
                val uri = result as Uri?
                val viewModel: NotebookViewModel = (target as DiaryNotebookActivity).viewModel
                val file = viewModel.notebookFile
                // The import starts only with a picked uri, a notebookFile already set, and an
                // idle view model. If any of these is missing, the result is dropped.
                if (file != null && uri != null && viewModel.isIdle()) {
                    viewModel.viewModelScope.launch {
                        viewModel.importFile(uri, file)
                    }
                }
            }
            // The result is ignored and packs are reloaded. key is read when the result arrives,
            // and showWarehouse gets that value after loading succeeds.
            28 -> {
                val activity = target as WarehouseEditActivity
                val key = activity.warehouseId
                val viewModel: PackViewModel = activity.viewModel
                val onSuccess = { activity.showWarehouse(key) }
                viewModel.viewModelScope.launch {
                    viewModel.loadPacks(onSuccess)
                }
            }
            else -> {
                // pendingEmj is cleared before branching, so it is used at most once. true with a
                // pending emoji saves it with an empty callback. false or no pending emoji shows a
                // toast instead.
                val granted = result as Boolean
                val holder = target as TrackerHolder
                val emj = holder.pendingEmj as Emj?
                holder.pendingEmj = null
                if (granted && emj != null) {
                    (holder.viewModel as EmojiViewModel).saveEmj(emj, true) {}
                } else {
                    val activity = holder.activity as BaseActivity<*, *>
                    ArrayUtils.showToast(activity, activity.getString(R.string.callback_toast_3))
                }
            }
        }
    }

    override fun invoke(value: Any?) {
        // Nothing to do for this callback.
    }

    /**
     * Each branch reads the insets with the same type mask, and the insets are always returned
     * unchanged. Kinds without a branch change nothing.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        when (kind) {
            6 -> {
                val systemInsets = insets.getInsets(519)
                val binding = (target as SaveEmjPanel).binding
                val root = binding.root
                // Only top and bottom padding come from the insets, and left and right keep their
                // current values. Repeated passes replace the padding rather than add to it.
                root.setPadding(root.paddingLeft, systemInsets.top, binding.root.paddingRight, systemInsets.bottom)
            }
            11 -> {
                val systemInsets = insets.getInsets(519)
                val activity = target as StickerCategorySortActivity
                PushUtils.applyTopPaddingInset(activity.binding.titleBar, systemInsets)
                PushUtils.applyBottomPaddingInset(activity.binding.recyclerView, systemInsets)
            }
            12 -> {
                val systemInsets = insets.getInsets(519)
                // Top padding is set to zero, and left, right and bottom follow the insets. The
                // sum of top and bottom is stored on the card and applied; for example, 24 px top
                // and 48 px bottom give 72.
                view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)
                val height = systemInsets.top + systemInsets.bottom
                val card = target as GameRankCard
                card.insetHeight = height
                card.applyInsetHeight(height)
            }
            13 -> {
                val systemInsets = insets.getInsets(519)
                view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)
                val bannerView = target as BannerView
                val decorView = (bannerView.context as Activity).window.decorView
                val layoutParams = view.layoutParams
                // Width is the decor width, capped at bannerView.dp(480). Height is the decor
                // height minus the top inset and dp(16), raised to at least dp(240). Before the
                // decor is laid out its width and height are 0, so the width becomes 0 and the
                // height falls to the dp(240) floor.
                layoutParams.width = Math.min(decorView.width, bannerView.dp(480))
                val height = decorView.height - systemInsets.top - bannerView.dp(16)
                val minHeight = bannerView.dp(240)
                layoutParams.height = if (height < minHeight) minHeight else height
                view.layoutParams = layoutParams
            }
        }
        return insets
    }
}
