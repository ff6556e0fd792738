package activityaction

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BaseActivity
import app.net.params.DecoratePalParams
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import app.diary.media.UserSessionManager
import kotlinx.coroutines.launch
import app.codec.ElementType
import app.net.result.NoticeSettingGroup
import app.net.result.NotificationItemRef
import app.util2.CommonUtils
import app.sync2.ItemListViewModel
import app.sync2.NotebookViewModel

/**
 * Action 0 requires a DiaryNotebookActivity and an ElementType value. Any other action requires a
 * WorldNotificationSettingActivity and a NotificationItemRef.
 */
class CheckedChangeListener(
	val activity: BaseActivity<*, *>,
	val value: Enum<*>?,
	val action: Int
) : CompoundButton.OnCheckedChangeListener {
	/** A toggle on a screen's own setting: 2 the pal's diary comments, 3 the calendar home page. */
	constructor(activity: BaseActivity<*, *>, action: Int) : this(activity, null, action)

	override fun onCheckedChanged(p0: CompoundButton, p1: Boolean) {
		with(activity) {
			when (action) {
				2 -> {
					val chatSet = this as EmmoPalChatSetActivity
					// bindProfile sets the box itself; only a user's tap is sent.
					if (!chatSet.isUpdating) chatSet.viewModel.submit(DecoratePalParams(palCommentDiary = if (p1) "1" else "0"))
				}

				3 -> {
					AppBootstrap.homeAsCalendar = p1
					AppBootstrap.putBoolean2("set_home_as_calendar", p1)
				}

				0 -> {
					val model = (this as DiaryNotebookActivity).viewModel as NotebookViewModel
					val element = value as ElementType
					val state = model.uiState
					if (!state.value!!.preparingLog) {
						// Toggle the element between shown and hidden
						val hidden = state.value!!.options.hiddenElements.toMutableSet()
						// The set is flipped without reading the checked state, so the checkbox
						// and hiddenElements must stay in step.
						if (!hidden.add(element)) {
							hidden.remove(element)
						}
						// Hidden elements are stored by enum name under "hidden", so renaming an
						// entry loses its saved state.
						model.prefs.edit().putStringSet("hidden", hidden.map { it.name }.toSet()).apply()
						val current = state.value!!
						state.value = current.copy(options = current.options.copy(hiddenElements = hidden))
						// Only a PAGE_NUMBERS change passes false.
						model.rebuildPages(element != ElementType.PAGE_NUMBERS)
					}
				}

				else -> {
					val settingsActivity = this as WorldNotificationSettingActivity
					CommonUtils.vibrateDevice(settingsActivity)
					val model = settingsActivity.viewModel as ItemListViewModel
					val key = (value as NotificationItemRef).key
					// Toggles are ignored while signed out, loading or updating, or while this
					// item already has a pending request.
					if (UserSessionManager.isSignedIn() && !model.currentState().isLoading && !model.currentState().isUpdating && !model.currentState().pendingIds.contains(key)) {
						if (model.currentState().items.any { it.id == key }) {
							val target = model.currentState().items.first { it.id == key }
							model.requestCount++
							val settings = model.currentState()
							val updated = settings.items.map { item ->
								if (item.id == target.id) {
									// The new state is shown before the request: on sets the count
									// to totalCount with "all", off sets it to 0 with "none".
									NoticeSettingGroup(if (p1) item.totalCount else 0, item.totalCount, item.unreadCount, item.id, if (p1) "all" else "none")
								} else {
									item
								}
							}
							// Marking the id as pending blocks further toggles of this item until
							// the pending set changes.
							model.settingsState.value = settings.copy(items = updated, pendingIds = settings.pendingIds + requireNotNull(target.id))
							model.viewModelScope.launch { model.applySettingChange(target, key, p1) }
						}
					}
				}
			}
		}
	}
}
