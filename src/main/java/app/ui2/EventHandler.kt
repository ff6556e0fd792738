/*
 * Routes each value emitted by a flow to one of twenty handler branches chosen by kind, plus a
 * fallback for any other kind. In each branch, owner is cast to the object that branch acts on: a
 * view model, activity, fragment, holder or bitmap array. Most branches cast the value to
 * AppEvent, react only to particular event subtypes and ignore the rest. Others expect a sync
 * state, sync status, number, background style or loaded bitmap group. Reactions are refresh calls
 * on view models, LiveData updates, adapter notifications, view tints and log text. The collector
 * keeps no state beyond owner and kind, so each kind must be paired with a matching owner and flow
 * or the casts throw ClassCastException.
 */
package app.ui2

import android.content.res.ColorStateList
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.binding.DialogButtonsBinding
import app.binding.EditorPanelBinding
import app.binding.HomeLayoutBinding
import app.binding.MonthDiaryBinding
import app.binding.WorldUniverseBinding
import app.content.ThirdCallBack
import app.diary.media.AppEvent
import app.diary.media.ApiRequest
import app.diary.media.BackgroundStyleChanged
import app.diary.media.ErrorState
import app.diary.media.ExportingState
import app.diary.media.IdleState
import app.diary.media.LoadedGroup
import app.diary.media.PullingState
import app.diary.media.ReadyState
import app.diary.media.SocialModeChanged
import app.diary.media.DiarySyncCompleted
import app.diary.media.SyncNoOp
import app.diary.media.SyncPullFinished
import app.diary.media.SyncPhase
import app.diary.media.SyncStatus
import app.diary.media.UnreadNoticeCountUpdated
import app.diary.media.UpdateUserInfo
import app.diary.media.UploadingState
import app.diary.media.UserSessionChanged
import app.diary.media.UserSessionManager
import app.diary.media.VipStatusChanged
import app.diary.media.WorldProductionPublished
import app.diary.media.WxLoginResult
import app.diary.ui.BlendMode
import app.diary.ui3.MonthDiaryFragment
import diary.fontsettings.FontSettingsFragment
import app.holder.TaggedHolder
import app.login.callbacks.JoinActivityCallback
import app.net.params.AuthLoginParams
import app.net.result.MessageRecord
import app.reflect.ActivityNavigator
import app.sync.SyncCompleted

import app.sync.SyncIdle
import app.sync.SyncQueueManager
import app.sync.SyncSkipped
import app.sync.SyncStopped
import app.sync.UploadProgress
import app.sync2.CalendarViewModel
import app.sync2.CodeInputViewModel
import app.sync2.CountdownViewModel
import app.sync2.DiaryFilterViewModel
import app.sync2.DiaryListViewModel2
import app.sync2.FeatureViewModel
import app.sync2.HomeViewModel
import app.sync2.LoadDiaryCountSuspend
import app.sync2.PlaceholderViewModel
import app.sync2.PremiumViewModel
import app.sync2.RefreshSyncJob
import app.sync2.SharedLiveDataViewModel
import app.sync2.StatusViewModel2
import app.sync2.StatusViewModel5
import app.sync2.SyncProgress
import app.sync2.SyncState
import app.sync2.SyncViewModel
import app.task.AppUtils
import app.view.thumbnail.ProviderFactory
import app.world.FlowerFragment
import app.world.ProfileFragment
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.sync.SyncTestActivity
import emmo.diary.app.activity.user.EditProfileActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collector shared by several screens; [kind] selects the handler and
 * [owner] is the object that handler acts on.
 */
class EventHandler(val owner: Any?, val kind: Int) : FlowCollector<Any?> {
    /**
     * Runs once per emitted value on the collecting coroutine. The casts of value and owner happen
     * inside each branch, so in most branches a kind paired with the wrong owner fails only when a
     * matching event arrives.
     */
    override suspend fun emit(value: Any?) {
        val type = kind

        when (type) {
            // Kind 0 hands background style changes to the holder's secondary value, which is
            // invoked as a function of AppEvent; other events are dropped.
            0 -> {
                val event = value as AppEvent
                if (event is BackgroundStyleChanged) {
                    val holder = owner as TaggedHolder
                    // This cast checks only that secondary is a one-argument function, because
                    // generic parameter types are erased at run time.
                    val consumer = holder.secondary as (AppEvent) -> Unit
                    consumer.invoke(event)
                }
            }
            // Kind 1 serves the calendar: ApiRequest calls onStart, VIP or user-info changes
            // update premium state, and sync completion, pull finish or idle reload the entries.
            // The else-if chain makes each event trigger at most one call.
            1 -> {
                val event = value as AppEvent
                if (event is ApiRequest) {
                    val _this = owner as CalendarViewModel
                    _this.onStart()
                } else if (event is VipStatusChanged || event is UpdateUserInfo) {
                    val _this = owner as CalendarViewModel
                    _this.updatePremium()
                } else if (event is DiarySyncCompleted || event is SyncPullFinished || event is IdleState) {
                    val _this = owner as CalendarViewModel
                    _this.loadEntries()
                }
            }
            // Kind 2 restarts the countdown timer after idle, pull-finished or
            // diary-sync-completed events.
            2 -> {
                val event = value as AppEvent
                if (event is IdleState || event is SyncPullFinished || event is DiarySyncCompleted) {
                    val viewModel = owner as CountdownViewModel
                    viewModel.restartTimer()
                }
            }
            // In kind 3 each emitted number acts only as a trigger. The code is submitted only
            // when lastCode is non-empty, so an empty code never reaches submit.
            3 -> {
                (value as Number).toLong()
                val viewModel = owner as CodeInputViewModel
                val last = viewModel.lastCode
                if (last.length > 0) {
                    viewModel.submit()
                }
            }
            // Kind 4 refreshes premium state on user-info, VIP or ApiRequest events.
            4 -> {
                val event = value as AppEvent
                if (event is UpdateUserInfo || event is VipStatusChanged || event is ApiRequest) {
                    val _this = owner as PremiumViewModel
                    _this.refreshState()
                }
            }
            // Kind 5 applies a session change only when its session equals both the list view
            // model's current source and the session UserSessionManager reports as current. The
            // selection is then updated to the event's user id.
            5 -> {
                val event = value as AppEvent
                if (event is UserSessionChanged) {
                    val source = event.session
                    val viewModel = owner as DiaryListViewModel2
                    val currentSource = viewModel.currentSource
                    if (source == currentSource) {
                        val currentSession = UserSessionManager.currentSession()
                        if (event.session == currentSession) {
                            val stateStore = viewModel.itemsState
                            val userId = event.userId
                            stateStore.updateSelection(userId)
                            // The empty state is updated only if a loaded item's uniqueKey matches
                            // the user id, and a null list skips the scan. The break stops at the
                            // first match: with keys a, b, b and user id b, the update runs once
                            // after two items. Every item must be a MessageRecord or the cast
                            // throws.
                            val items = viewModel.listLive.value as List<*>?
                            if (items != null) {
                                for (item in items) {
                                    val key = (item as MessageRecord).uniqueKey()
                                    if (key == userId) {
                                        DiaryListViewModel2.updateEmptyState(viewModel)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Kind 6 maps sync engine states to SyncProgress for the sync screen. Nothing is
            // posted while the queue is paused, and any onboarding state other than "enabled"
            // posts DISABLED whatever the sync state is.
            6 -> {
                val state = value as app.sync.SyncState
                if (!SyncQueueManager.paused) {
                    val isSyncEnabled = SyncQueueManager.getOnboardingState()
                    if (isSyncEnabled != "enabled") {
                        val viewModel = owner as SyncViewModel
                        viewModel.stateLive.setValue(SyncProgress(SyncState.DISABLED))
                    } else when (state) {
                        is SyncIdle -> {
                            val viewModel = owner as SyncViewModel
                            viewModel.stateLive.setValue(SyncProgress(SyncState.IDLE))
                        }
                        is SyncStopped -> {
                            val viewModel = owner as SyncViewModel
                            // A stopped state is shown as syncing at 0 percent, and a skipped
                            // state as syncing at 50.
                            viewModel.stateLive.setValue(SyncProgress(SyncState.SYNCING, 0))
                        }
                        is SyncSkipped -> {
                            val viewModel = owner as SyncViewModel
                            viewModel.stateLive.setValue(SyncProgress(SyncState.SYNCING, 50))
                        }
                        is UploadProgress -> {
                            val total = state.total
                            // A total of zero or less cannot be divided by, so that progress is
                            // shown as a fixed 50.
                            if (total > 0) {
                                // Multiplying before dividing keeps an integer percentage: current
                                // 1 of total 3 gives 100 / 3 = 33 rather than 1 / 3 * 100 = 0. The
                                // result is passed to coerceInInt with bounds 51 and 99.
                                val percent = AppUtils.coerceInInt(state.current * 100 / total, 51, 99)
                                val viewModel = owner as SyncViewModel
                                viewModel.stateLive.setValue(SyncProgress(SyncState.SYNCING, percent))
                            } else {
                                val viewModel = owner as SyncViewModel
                                viewModel.stateLive.setValue(SyncProgress(SyncState.SYNCING, 50))
                            }
                        }
                        is SyncCompleted -> {
                            // The last sync time is reloaded before SUCCESS at 100 percent is
                            // posted.
                            val viewModel = owner as SyncViewModel
                            viewModel.loadLastSyncTime()
                            viewModel.stateLive.setValue(SyncProgress(SyncState.SUCCESS, 100))
                        }
                        is app.sync.SyncState.Error -> {
                            val viewModel = owner as SyncViewModel
                            // FAILURE carries the error's message for display.
                            viewModel.stateLive.setValue(SyncProgress(SyncState.FAILURE, message = state.message))
                        }
                    }
                }
            }
            // Kind 7 refreshes the diary filter through refreshIfChanged on ApiRequest or
            // user-info events.
            7 -> {
                val event = value as AppEvent
                if (event is ApiRequest || event is UpdateUserInfo) {
                    val viewModel = owner as DiaryFilterViewModel
                    viewModel.refreshIfChanged()
                }
            }
            // In kind 8 a published world production causes a reload only when the event's user id
            // is non-empty, equals expectedUserId, and expectedState is 1. retryCount is
            // incremented and state set to 1 before the reload starts.
            8 -> {
                val event = value as AppEvent
                if (event is WorldProductionPublished) {
                    val userId = event.userId
                    if (userId.length > 0) {
                        val viewModel = owner as StatusViewModel5
                        val expected = viewModel.expectedUserId
                        val expectedId = event.userId
                        if (expectedId == expected && viewModel.expectedState == 1) {
                            viewModel.retryCount = viewModel.retryCount + 1
                            viewModel.state = 1
                            viewModel.reload { ProviderFactory(27)() }
                        }
                    }
                }
            }
            // Kind 9 serves the home screen. SyncNoOp resets error to 0. Unread counts are posted
            // with negatives clamped to 0, so -3 posts 0 and 5 posts 5. A social mode change posts
            // the enabled flag and then resets error to 0.
            9 -> {
                val event = value as AppEvent
                if (event is SyncNoOp) {
                    val viewModel = owner as HomeViewModel
                    viewModel.error.setValue(0)
                } else if (event is UnreadNoticeCountUpdated) {
                    val viewModel = owner as HomeViewModel
                    val mutableLoading = viewModel.mutableLoading
                    val count = event.count
                    val value = if (count >= 0) count else 0
                    mutableLoading.setValue(value)
                } else if (event is SocialModeChanged) {
                    val viewModel = owner as HomeViewModel
                    val mutableEvent = viewModel.event
                    val enabled = event.enabled
                    mutableEvent.setValue(enabled)
                    viewModel.error.setValue(0)
                }
            }
            // Kind 10 redraws every row of the editor panel dialog's outline adapter on VIP,
            // user-info or ApiRequest events, reading the dialog through the activity's binding
            // holder.
            10 -> {
                val event = value as AppEvent
                if (event is VipStatusChanged || event is UpdateUserInfo || event is ApiRequest) {
                    val _this = owner as EmjDrawActivity
                    val binding = _this.bindingHolder.get() as EditorPanelBinding
                    val dialog = binding.dialog
                    val outlineAdapter = dialog.outlineAdapter
                    outlineAdapter.notifyDataSetChanged()
                }
            }
            // Kind 11 starts the list activity's status view model action on idle or
            // diary-sync-completed events.
            11 -> {
                val event = value as AppEvent
                if (event is IdleState || event is DiarySyncCompleted) {
                    val activity = owner as DiaryListActivity
                    val viewModel = activity.viewModel as StatusViewModel2
                    viewModel.startAction()
                }
            }
            // Kind 12 serves the join screen: ApiRequest opens the main screen if already logged
            // in, and a WeChat login result is handled only while upgradePromptShown is set.
            12 -> {
                val event = value as AppEvent
                val join = owner as JoinActivity
                if (event is ApiRequest) {
                    JoinActivity.openMainIfLoggedIn(join)
                } else if (event is WxLoginResult) {
                    if (join.upgradePromptShown) {
                        // Clearing the flag first means a second result for the same prompt is
                        // ignored.
                        join.upgradePromptShown = false
                        val result = event.state
                        // State 0 with a non-blank code starts the third-party login; any other
                        // state, or a blank code, reports failure through onLoginFailed.
                        if (result == 0) {
                            val code = event.code
                            if (!code.isBlank()) {
                                val vm = join.viewModel as PlaceholderViewModel
                                val callback = JoinActivityCallback(join, 1)
                                if (code.isBlank()) {
                                    vm.onEmptyCode()
                                } else {
                                    val params = AuthLoginParams("diary_wechat_open", callback = ThirdCallBack(code))
                                    val job = RefreshSyncJob(vm, params, callback as () -> Unit)
                                    // The login job is launched in viewModelScope, so it is
                                    // cancelled when the view model is cleared.
                                    vm.viewModelScope.launch { job.run() }
                                }
                            } else {
                                join.onLoginFailed()
                            }
                        } else {
                            join.onLoginFailed()
                        }
                    }
                }
            }
            // In kind 13 a background style only triggers the update. The tint always comes from
            // colorFor(BlendMode.DARKEN) and is applied to both the second recycler view and the
            // linear layout.
            13 -> {
                value as BackgroundStyle
                val tint = ColorStateList.valueOf(ActivityNavigator.colorFor(BlendMode.DARKEN))
                val activity = owner as DailyCheckInActivity
                val bindingHolder = activity.bindingHolder
                val binding = bindingHolder.get() as HomeLayoutBinding
                val secondRecyclerView = binding.secondRecyclerView
                secondRecyclerView.setBackgroundTintList(tint)
                val binding2 = bindingHolder.get() as HomeLayoutBinding
                val linearLayout = binding2.linearLayout
                linearLayout.setBackgroundTintList(tint)
            }
            // Kind 14 writes the sync test log, appending status lines to tvMessage. Upload
            // progress adds current/total, completion adds the pulled and uploaded counts, an
            // error adds its message, and PullingState appends nothing.
            14 -> {
                val event = value as SyncStatus
                val activity = owner as SyncTestActivity
                when (event) {
                    is UploadingState -> {
                        val bindingHolder = activity.bindingHolder
                        val binding = bindingHolder.get() as DialogButtonsBinding
                        binding.tvMessage.append(">>> \u5f00\u59cb\u62c9\u53d6...\n")
                    }
                    is SyncPhase -> {
                        val bindingHolder = activity.bindingHolder
                        val binding = bindingHolder.get() as DialogButtonsBinding
                        throw NullPointerException()
                    }
                    is ExportingState -> {
                        val bindingHolder = activity.bindingHolder
                        val binding = bindingHolder.get() as DialogButtonsBinding
                        binding.tvMessage.append(">>> \u5f00\u59cb\u4e0a\u4f20...\n")
                    }
                    is app.diary.media.UploadProgress -> {
                        val bindingHolder = activity.bindingHolder
                        val binding = bindingHolder.get() as DialogButtonsBinding
                        // With current 3 and total 10, the line shows 3/10.
                        val progress = "  \u4e0a\u4f20\u8fdb\u5ea6: ${event.current}/${event.total}\n"
                        binding.tvMessage.append(progress)
                    }
                    is app.diary.media.SyncCompleted -> {
                        val bindingHolder = activity.bindingHolder
                        val binding = bindingHolder.get() as DialogButtonsBinding
                        val progress = "<<< \u540c\u6b65\u5b8c\u6210: \u62c9\u53d6${event.pulled}\u6761, \u4e0a\u4f20${event.uploaded}\u6761\n\n"
                        binding.tvMessage.append(progress)
                    }
                    is ErrorState -> {
                        val bindingHolder = activity.bindingHolder
                        val binding = bindingHolder.get() as DialogButtonsBinding
                        val progress = "<<< \u540c\u6b65\u5931\u8d25: ${event.message}\n\n"
                        binding.tvMessage.append(progress)
                    }
                    is PullingState -> {
                    }
                }
            }
            // Kind 15 rebinds the profile fields on user-info changes.
            15 -> {
                val event = value as AppEvent
                if (event is UpdateUserInfo) {
                    (owner as EditProfileActivity).bindProfileInfo()
                }
            }
            // Kind 16 serves the month diary: idle or sync-completed events reload the diary count
            // for the selected month, skipped when no month is selected. ReadyState refreshes the
            // month view's days.
            16 -> {
                val event = value as AppEvent
                val fragment = owner as MonthDiaryFragment
                if (event is IdleState || event is DiarySyncCompleted) {
                    val month = fragment.selectedMonth
                    if (month != null) {
                        val viewModel = fragment.viewModel
                        viewModel.viewModelScope.launch { LoadDiaryCountSuspend(viewModel, month).run() }
                    }
                } else if (event is ReadyState && fragment.view != null) {
                    val binding = fragment.binding as MonthDiaryBinding
                    val monthDiaryView = binding.monthDiaryView
                    if (monthDiaryView.month != null) {
                        monthDiaryView.refreshDays()
                    }
                }
            }
            // Kind 17 redraws all rows of the font settings adapter on VIP, user-info or
            // ApiRequest events.
            17 -> {
                val event = value as AppEvent
                if (event is VipStatusChanged || event is UpdateUserInfo || event is ApiRequest) {
                    val _this = owner as FontSettingsFragment
                    val adapter = _this.getAdapter()
                    adapter.notifyDataSetChanged()
                }
            }
            // Kind 18 mirrors kind 13 for the flower fragment, tinting its container and frame.
            18 -> {
                value as BackgroundStyle
                val color = ActivityNavigator.colorFor(BlendMode.DARKEN)
                val tint = ColorStateList.valueOf(color)
                val fragment = owner as FlowerFragment
                val binding = fragment.binding as WorldUniverseBinding
                val container = binding.container
                container.setBackgroundTintList(tint)
                val binding2 = fragment.binding as WorldUniverseBinding
                val frame = binding2.frame
                frame.setBackgroundTintList(tint)
            }
            // In kind 19 a user-info change refreshes the profile's feature view model only when
            // the fragment shows the current user; a null current id is compared as an empty
            // string. A social mode change adjusts the title margin.
            19 -> {
                val event = value as AppEvent
                if (event is UpdateUserInfo) {
                    val currentUserId = UserSessionManager.currentUser.userId ?: ""
                    if ((owner as ProfileFragment).userId == currentUserId) {
                        val viewModel = (owner as ProfileFragment).viewModel as FeatureViewModel
                        viewModel.triggerRefresh()
                    }
                } else if (event is SocialModeChanged) {
                    val fragment = owner as ProfileFragment
                    fragment.adjustTitleMargin()
                }
            }
            else -> {
                // For any other kind, owner is a bitmap array and the group's one bitmap is stored
                // in every listed slot, so positions 0 and 2 both receive the same bitmap. A
                // position outside the array throws.
                val block = value as LoadedGroup
                for (position in block.positions as List<Number>) {
                    val index = position.toInt()
                    (owner as Array<Bitmap?>)[index] = block.bitmap
                }
            }
        }
    }
}
