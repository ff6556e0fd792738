/*
 * Routes one checkbox change to a screen chosen by the action code. For that code it casts the
 * hosting activity to one fixed screen type, then updates that screen's view model or preferences,
 * or launches a passcode activity. `value` carries the tapped item for code 0 and for the default
 * branch, so those need the primary constructor.
 */
package activityaction

import android.content.Intent
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BaseActivity
import app.net.params.DecoratePalParams
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity
import emmo.diary.app.activity.setting.CheckPwdActivity
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import emmo.diary.app.activity.setting.SetPwdActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import app.diary.media.UserSessionManager
import kotlinx.coroutines.launch
import app.codec.ElementType
import app.net.result.NoticeSettingGroup
import app.net.result.NotificationItemRef
import app.util2.CommonUtils
import app.sync2.ItemListViewModel
import app.sync2.SelectItemTask
import app.sync2.NotebookViewModel

/**
 * `value` is null only through the secondary constructor. Code 0 casts it to ElementType and the
 * default branch casts it to NotificationItemRef, so both need a non-null value of that type.
 */
class CheckedChangeListener(
	val activity: BaseActivity<*, *>,
	val value: Enum<*>?,
	val action: Int
) : CompoundButton.OnCheckedChangeListener {
	/** A toggle on a screen's own setting: 2 the pal's diary comments, 3 the calendar home page, 4 the passcode. */
	constructor(activity: BaseActivity<*, *>, action: Int) : this(activity, null, action)

	/**
	 * Each branch casts the activity to one screen class, so a listener built with a code meant
	 * for another screen throws ClassCastException.
	 */
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		with(activity) {
			when (action) {
				2 -> {
					val chatSet = this as EmmoPalChatSetActivity
					// bindProfile sets the box itself; only a user's tap is sent.
					if (!chatSet.isUpdating) chatSet.viewModel.submit(DecoratePalParams(palCommentDiary = if (isChecked) "1" else "0"))
				}

				3 -> {
					// The in-memory flag and the value stored under "set_home_as_calendar" are set
					// together from the same checked state.
					AppBootstrap.homeAsCalendar = isChecked
					AppBootstrap.putBoolean2("set_home_as_calendar", isChecked)
				}

				4 -> {
					// The settings' passcode box: on sets a code, off checks the old one (SettingsResultListener 0 / 1).
					val settings = this as SettingsActivity
					if (isChecked) settings.primaryLauncher.launch(Intent(settings, SetPwdActivity::class.java))
					else settings.secondaryLauncher.launch(Intent(settings, CheckPwdActivity::class.java))
				}

				0 -> {
					val model = (this as DiaryNotebookActivity).viewModel as NotebookViewModel
					val element = value as ElementType
					val state = model.uiState
					// While preparingLog is true, the tap leaves the hidden set and preferences
					// untouched.
					if (!state.value!!.preparingLog) {
						// Toggle the element between shown and hidden
						val hidden = state.value!!.options.hiddenElements.toMutableSet()
						// The set follows the checked state: a checked box shows the element.
						if (isChecked) {
							hidden.remove(element)
						} else {
							hidden.add(element)
						}
						// The set is saved as enum names under "hidden" before the UI state is
						// replaced.
						model.prefs.edit().putStringSet("hidden", hidden.map { it.name }.toSet()).apply()
						val current = state.value!!
						state.value = current.copy(options = current.options.copy(hiddenElements = hidden))
						// Only a page-number toggle passes false to rebuildPages; every other
						// element passes true.
						model.rebuildPages(element != ElementType.PAGE_NUMBERS)
					}
				}

				else -> {
					val settingsActivity = this as WorldNotificationSettingActivity
					CommonUtils.vibrateDevice(settingsActivity)
					val model = settingsActivity.viewModel as ItemListViewModel
					val key = (value as NotificationItemRef).key
					// A toggle is accepted only when logged in, not loading, and with no group
					// request pending.
					if (UserSessionManager.isLoggedIn() && !model.currentState().loading && model.currentState().pending.isEmpty() && !model.currentState().pending.contains(key)) {
						if (model.currentState().groups.any { it.groupCode == key }) {
							val target = model.currentState().groups.first { it.groupCode == key }
							// requestCount goes up once for each accepted toggle, before the state
							// change.
							model.requestCount++
							val settings = model.currentState()
							val updated = settings.groups.map { item ->
								if (item.groupCode == target.groupCode) {
									// For example, a group with totalCount 5 becomes ("all", 5, 5)
									// when checked and ("none", 0, 5) when unchecked; groupCode
									// and sort are kept.
									NoticeSettingGroup(item.groupCode, if (isChecked) "all" else "none", if (isChecked) item.totalCount else 0, item.totalCount, item.sort)
								} else {
									item
								}
							}
							// The new group values are shown at once. With the code added to
							// pending, the guard above rejects every toggle while it stays there.
							// requireNotNull throws if the group has no code.
							model.state.value = settings.copy(groups = updated, pending = settings.pending + requireNotNull(target.groupCode))
							// The request runs in the view model's scope with the tapped group,
							// its key and the new checked state.
							model.viewModelScope.launch { SelectItemTask(model, target, key, isChecked).run() }
						}
					}
				}
			}
		}
	}
}
