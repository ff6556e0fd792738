/*
 * Routes a single Function1 call to one of many screen, view-model, adapter and billing handlers,
 * chosen by kind. Each branch casts the bound receiver and the argument p1 to the types that
 * branch expects, so a mismatched kind or argument fails with a ClassCastException. Branch 0
 * returns the result of canPlace, and every other branch returns Unit. Any kind without its own
 * branch, such as 5, 11, 15 or 20, falls to the else branch, which treats p1 as a Boolean purchase
 * result.
 */
package app.diary.ui

import account.DisplayNames
import app.diary.media.UserSessionManager
import ads.nativead.NativeAdController
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import billing.pricing.ConsumableType
import billing.pricing.StoreType
import billing.pricing.PaymentRequest
import app.AppBootstrap
import app.binding.TripleTextBinding
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.game.EmmoGameActivity
import emmo.diary.app.activity.game.GameRankActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.PalOwnedWorldListActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import emmo.diary.app.view.FloatingActivityCarousel
import emmo.diary.app.view.dialog.ConfirmDialogView
import diary.fontsettings.HomeWallpaperFragment
import kotlinx.coroutines.launch
import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.target
import app.world.MessageListFragment
import app.net.result.CheckInDay
import app.net.result.GameRankRecord
import app.net.result.GemstoneProduct
import app.net.result.MessageRecord
import app.net.result.OwnedWorld
import app.pal.ui.DailyCheckInStateAction
import app.pal.ui.OwnedWorldClickAction
import app.pal.ui.PalWorldActionInvoker
import app.pal.ui.WardrobeItemAdapter
import billing.PurchaseHandler
import app.comment.ui.GemstoneFragment
import app.comment.ui.PurchaseRestoreCoroutine
import app.util.ArrayUtils
import app.sync2.CalendarViewModel
import app.sync2.ExportState
import app.codec.CoverColor
import app.sync2.GameBestScoreSnapshot
import app.sync2.GameRankState
import app.ui2.HomeWallpaperState
import app.sync2.NoticeSettingsState
import app.sync2.NotebookViewModel
import app.sync2.PurchaseViewModel
import app.sync2.DetailViewModel
import viewmodel.SubmitCodeCoroutine
import app.sync2.WorldLoadingState
import app.ui2.WallpaperStyle
import java.util.Calendar
import emmo.diary.app.R

// Bound function reference; kind selects which target method is called.
class CallbackAdapter(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int, val kind: Int) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * The arguments must match the kind given at construction: for example, kind 2 needs a Number
     * and a DiaryListActivity receiver, while kind 3 accepts a null snapshot.
     */
    override fun invoke(p1: Any?): Any? {
    when (kind) {
    0 -> {
    val point = p1 as WanderPoint
    return (this.receiver as SpatialIndexLayout).canPlace(point)
}
1 -> {
    val code = p1 as String
    val receiver = this.receiver as DetailViewModel
    // Whitespace-only codes trim to empty and are dropped without touching any state.
    val trimmed = code.trim()
    if (trimmed.length != 0) {
        val submitting = receiver.visibleLive
        val current = submitting.value
        val busy = true
        // visibleLive acts as an in-flight flag, so a second submit while it is already true is
        // ignored. The keyword is stored and the flag raised before the coroutine launches, so the
        // coroutine sees both.
        if (current != busy) {
            receiver.keyword = trimmed
            submitting.value = busy
            receiver.viewModelScope.launch(block = SubmitCodeCoroutine(receiver, trimmed, null))
        }
    }

    return Unit
}
2 -> {
    val position = (p1 as Number).toInt()
    val receiver = this.receiver as DiaryListActivity
    receiver.scrollToMonthPosition(position)

    return Unit
}
3 -> {
    val snapshot = p1 as GameBestScoreSnapshot?
    val receiver = this.receiver as EmmoGameActivity
    receiver.applyBestScore(snapshot)

    return Unit
}
4 -> {
    val state = p1 as GameRankState
    val receiver = this.receiver as GameRankActivity
    val countdownView = receiver.countdownView
    if (countdownView != null) {
        val weekly = state.rank
        // A missing rank resets the countdown schedule to 0L.
        countdownView.setSchedule(weekly?.schedule ?: 0L)
    }
    val unavailable = state.unavailable
    // Rank content appears only when the service is available and a rank exists. The full-screen
    // loader appears only for a first load, when there is no rank yet; once data exists,
    // swipe-refresh shows the spinner instead.
    val hasRank: Boolean = !unavailable && state.rank != null
    val showLoading: Int = if (!unavailable && state.loading && !hasRank) 1 else 0
    receiver.binding.rankHeader.setVisibility(if (hasRank) View.VISIBLE else View.GONE)
    receiver.binding.rankContent.setVisibility(if (hasRank) View.VISIBLE else View.GONE)
    receiver.binding.swipeRefresh.setEnabled(hasRank)
    receiver.binding.swipeRefresh.setRefreshing(hasRank && state.loading)
    if (showLoading != 0) {
        val loadingView = receiver.binding.loadingView
        loadingView.show()
    } else {
        receiver.binding.loadingView.hide()
    }
    val errorMessage = state.errorMessage
    // The error layout is shown when the service is unavailable, or when nothing is loading, an
    // error message exists and there is no rank. For example, unavailable=false, loading=false,
    // error="x" and rank=null gives VISIBLE (0); the same state with a rank present gives GONE
    // (8).
    receiver.binding.errorLayout.setVisibility(if (!state.unavailable && (showLoading != 0 || errorMessage == null || state.rank != null)) 8 else 0)
    val errorText = receiver.binding.errorText
    
    // When unavailable, a fixed string replaces the server message, and the button label switches
    // with the same condition.
    errorText.setText(if (state.unavailable) {
        receiver.getString(R.string.callback_7)
    } else {
        errorMessage ?: ""
    })
    receiver.binding.errorButton.setText(if (state.unavailable) R.string.callback_13 else R.string.callback_5)
    val emptyView = receiver.binding.emptyView
    val rank = state.rank
    // The empty view shows only for a loaded rank with no records, not when the rank itself is
    // null.
    emptyView.setVisibility(if (rank != null && rank.records.isEmpty()) View.VISIBLE else View.GONE)
    val newRank = state.rank
    val lastRank = receiver.lastRank
    val noRecords: List<GameRankRecord> = emptyList()
    val dash = "\u2014"
    // The list rows are rebuilt only when the rank differs from the last one rendered. Clearing
    // rankRows together with the views keeps the pairs in step with what is on screen.
    if (newRank != lastRank) {
        receiver.lastRank = newRank
        receiver.binding.rankList.removeAllViews()
        receiver.rankRows.clear()
        val current = state.rank
        val records: List<GameRankRecord>? = current?.records
        // Only the first three records get rows, each followed by a 1dp divider with 4dp margins
        // above and below.
        for (record in (records ?: noRecords).take(3)) {
            val row = TripleTextBinding.inflate(receiver.getLayoutInflater(), receiver.binding.rankList, false)
            val padding = receiver.dp(4)
            row.avatar.root.setPadding(padding, padding, padding, padding)
            val rankText = row.rankText
            val position = record.rank
            
            // A record without a position shows an em dash.
            rankText.setText(position?.toString() ?: dash)
            row.scoreText.setText(record.score.toString())
            for (view in listOf(row.rankText, row.nameText, row.scoreText)) {
                view.setTextColor(GameRankActivity.rankTextColor())
            }
            receiver.binding.rankList.addView(row.root)
            val list = receiver.binding.rankList
            val divider = ImageView(receiver)
            divider.setImageResource(R.drawable.callback_icon)
            divider.setScaleType(ImageView.ScaleType.FIT_XY)
            val height = receiver.dp(1)
            val params = LinearLayout.LayoutParams(-1, height)
            params.topMargin = receiver.dp(4)
            params.bottomMargin = receiver.dp(4)
            list.addView(divider, params)
            receiver.rankRows.add(Pair(row, record))
        }
    }
    // The podium and the "my" section read the view model's current rankState, not the state
    // argument, and are skipped entirely while that value is null.
    val latest = receiver.viewModel.rankState.value
    if (latest != null) {
        val latestRank = latest.rank
        var records: List<GameRankRecord>? = latestRank?.records
        if (records == null) {
            records = noRecords
        }
        var index = 0
        // The three podium slots take records 0, 1 and 2. With two records, the third slot shows
        // "--" and the placeholder name, and gets a null user id and avatar.
        for (place in listOf(receiver.binding.firstPlace, receiver.binding.secondPlace, receiver.binding.thirdPlace)) {
            val next = index + 1
            val record = records.getOrNull(index)
            val scoreText = place.scoreText
            
            scoreText.setText(if (record != null) {
                receiver.getString(R.string.callback_6, record.score)
            } else {
                "--"
            })
            val nameText = place.nameText
            val name: String = if (record != null) {
                DisplayNames.format(record.nickname)
            } else {
                receiver.getString(R.string.callback_4)
            }
            nameText.setText(name)
            val avatar = place.avatar
            receiver.bindAvatar(avatar, record?.userId, record?.avatar, record?.vip == "1")
            index = next
        }
        // Names and avatars in the list rows are rebound on every call, even when the rows
        // themselves were not rebuilt.
        for (entry in receiver.rankRows) {
            val row = entry.first
            val record = entry.second
            row.nameText.setText(DisplayNames.format(record.nickname))
            val avatar = row.avatar
            receiver.bindAvatar(avatar, record.userId, record.avatar, record.vip == "1")
        }
        val weeklyRank = latest.rank
        val myRecord: GameRankRecord? = weeklyRank?.myRecord
        val session = UserSessionManager.currentSession()
        val userId: String? = session?.userId
        // Without a server-supplied own record, the first record whose userId matches the session
        // is used. With no session, userId is null, so only a record with a null userId can match.
        val record: GameRankRecord? = if (myRecord == null) {
            var found: GameRankRecord? = null
            for (item in records) {
                if (item.userId == userId) {
                    found = item
                    break
                }
            }
            found
        } else {
            myRecord
        }
        // The logged-in profile supplies the name, avatar and VIP flag only when no own record was
        // found.
        val profile = if (record == null) UserSessionManager.currentUser else null
        val myName = receiver.binding.myName
        
        myName.setText(DisplayNames.format(if (record != null) {
            record.nickname
        } else {
            profile?.userName
        }))
        val myAvatar = receiver.binding.myAvatar
        
        receiver.bindAvatar(myAvatar, userId, if (record != null) {
            record.avatar
        } else {
            profile?.avatarUrl
        }, if (record != null) record.vip == "1" else profile != null && profile.isVip == "1")
        val myRank = receiver.binding.myRank
        // The rank label and score use only myRecord, not the record found by the fallback search.
        // A non-positive or missing position gets a separate label.
        val rankLabel: String = if (myRecord == null) {
            receiver.getString(R.string.callback)
        } else {
            val position = myRecord.rank
            if (position != null && position > 0) receiver.getString(R.string.callback_2, myRecord.rank) else receiver.getString(R.string.callback_3)
        }
        myRank.setText(rankLabel)
        val myScore = receiver.binding.myScore
        myScore.setText(if (myRecord != null) {
            receiver.getString(R.string.callback_6, myRecord.score) ?: dash
        } else {
            dash
        })
    }
    // The toast fires only when stale rank data is still on screen alongside a new, different
    // error. lastError is updated on every call, so a repeated error is not shown twice.
    if (errorMessage != null && state.rank != null && errorMessage != receiver.lastError) {
        ArrayUtils.show(receiver, errorMessage)
    }
    receiver.lastError = errorMessage

    return Unit
}
6 -> {
    // A null template id is stored as is.
    val templateId = p1 as String?
    (this.receiver as PurchaseViewModel).savedState.set("templateId", templateId)

    return Unit
}
7 -> {
    val items = p1 as List<*>
    (this.receiver as FloatingActivityCarousel).setItems(items)

    return Unit
}
8 -> {
    val items = p1 as List<OwnedWorld>
    val receiver = this.receiver as WardrobeItemAdapter
    
    // The whole list is replaced and fully redrawn, with no diffing.
    receiver.items = items
    receiver.notifyDataSetChanged()

    return Unit
}
9 -> {
    val worldId = p1 as String
    val receiver = this.receiver as PalOwnedWorldListActivity
    receiver.enterWorld(worldId)

    return Unit
}
10 -> {
    val world = p1 as OwnedWorld
    val receiver = this.receiver as PalOwnedWorldListActivity
    // The hint dialog applies only when viewing one's own worlds and opening a non-default world.
    // Every other case enters the world directly.
    if (!receiver.viewModel.hasVisitedUser && world.defaultWorld != "1") {
        if (!AppBootstrap.getBoolean("palDefaultPlotHintShown", false)) {
            val dialog = ConfirmDialogView(receiver)
            val title = receiver.getString(R.string.callback_title_2)
            dialog.setTitle(title)
            val content = receiver.getString(R.string.callback_content_2)
            dialog.setContent(content)
            val leftText = receiver.getString(R.string.callback_left_text_2)
            dialog.setLeftButtonText(leftText)
            val rightText = receiver.getString(R.string.callback_right_text)
            dialog.setRightButtonText(rightText)
            dialog.onLeftClick = { OwnedWorldClickAction(receiver, world, 0).invoke() }
            dialog.onRightClick = { OwnedWorldClickAction(receiver, world, 1).invoke() }
            dialog.showDialog()
            // The flag is set as soon as the dialog is shown, whatever button is pressed, so the
            // hint appears at most once per stored preference.
            AppBootstrap.putBoolean("palDefaultPlotHintShown", true)
        } else {
            receiver.enterWorld(world.id)
        }
    } else {
        receiver.enterWorld(world.id)
    }

    return Unit
}
12 -> {
    val calendar = p1 as Calendar
    val receiver = this.receiver as CalendarViewModel
    // Calendar changes are ignored unless the month picker is open.
    if (receiver.monthPickerVisible.value == true) {
        // Calendar.YEAR and Calendar.MONTH are read, and the day is always pinned to 1. The year
        // is clamped so that 1950 becomes January 1970 and 3050 becomes December 3000, while March
        // 2024 passes through as March 2024.
        val year = calendar.get(1)
        val month = calendar.get(2)
        val selectedMonth = receiver.calendar
        if (year < 1970) {
            selectedMonth.set(1970, 0, 1)
        } else if (year > 3000) {
            selectedMonth.set(3000, 11, 1)
        } else {
            selectedMonth.set(year, month, 1)
        }
        receiver.refreshMonth()
    }

    return Unit
}
13 -> {
    val exportState = p1 as ExportState
    val receiver = this.receiver as DiaryNotebookActivity
    receiver.render(exportState)

    return Unit
}
14 -> {
    val index = (p1 as Number).toInt()
    val state = (this.receiver as NotebookViewModel).uiState
    // The state must be non-null, and the index must be a valid CoverColor ordinal. A change is
    // dropped while the notebook is busy.
    val current = state.value!!
    if (!current.busy) {
        val latest = state.value!!
        // The state value is re-read before the copy so that only the color changes on the latest
        // state.
        state.value = latest.copy(color = CoverColor.entries[index])
    }

    return Unit
}
16 -> {
    val container = p1 as FrameLayout
    (this.receiver as NativeAdController).setContainer(container)

    return Unit
}
17 -> {
    val container = p1 as FrameLayout
    (this.receiver as NativeAdController).setContainer(container)

    return Unit
}
18 -> {
    val settings = p1 as NoticeSettingsState
    val receiver = this.receiver as WorldNotificationSettingActivity
    receiver.render(settings)

    return Unit
}
19 -> {
    val product = p1 as GemstoneProduct
    val receiver = this.receiver as GemstoneFragment
    // Taps are ignored while the fragment is loading or the view model reports busy. A user who is
    // not logged in is sent to the join screen instead of purchasing.
    if (!receiver.loading && !(receiver.viewModel.busy.value == true)) {
        if (!UserSessionManager.isLoggedIn()) {
            val context = receiver.requireContext()
            receiver.startActivity(Intent(context, JoinActivity::class.java))
        } else {
            val type = ConsumableType.CONSUMABLE
            val productId = product.id
            val offerToken = product.androidProductId
            val request = PaymentRequest(productId, offerToken)
            val handler = receiver.billingService
            val provider = StoreType.GOOGLE_PLAY
            // Launching in the view lifecycle scope cancels the purchase coroutine if the
            // fragment's view is destroyed.
            if (!(receiver.viewModel.busy.value == true) && !receiver.loading) {
                val activity = receiver.requireActivity() as AppCompatActivity
                val viewLifecycleOwner = receiver.viewLifecycleOwner
                viewLifecycleOwner.lifecycleScope.launch { PurchaseRestoreCoroutine(activity, receiver, handler, request, provider)() }
            }
        }
    }

    return Unit
}
21 -> {
    val message = p1 as MessageRecord
    val receiver = this.receiver as MessageListFragment
    val dialog = receiver.dialog
    // Any earlier dialog is dismissed first, and the new one is kept in receiver.dialog so that
    // the next call can dismiss it in turn.
    dialog?.dismiss()
    val context = receiver.requireContext()
    val confirmDialog = ConfirmDialogView(context)
    val title = receiver.getString(R.string.callback_title)
    confirmDialog.setTitle(title)
    val content = receiver.getString(R.string.callback_content)
    confirmDialog.setContent(content)
    val leftText = receiver.getString(R.string.callback_left_text)
    confirmDialog.setLeftButtonText(leftText)
    val rightText = receiver.getString(R.string.action_reset)
    confirmDialog.setRightButtonText(rightText)
    // Only the right button acts: it updates the notice for this message with true and ignores the
    // completion.
    confirmDialog.onRightClick = { receiver.viewModel.updateNotice(message, true) {} }
    confirmDialog.showDialog()
    receiver.dialog = confirmDialog

    return Unit
}
else -> {
    val success = p1 as Boolean
    val receiver = this.receiver as PurchaseHandler
    // On success, the progress indicator is closed, the pending callback's onPurchased runs if one
    // is set, and the handler disconnects, in that order. On failure, the flow is aborted instead.
    if (success) {
        receiver.dismissProgress()
        val callback = receiver.pending
        callback?.onPurchased?.invoke()
        receiver.disconnect()
    } else {
        receiver.abortFlow()
    }

    return Unit
}
}
}
}
