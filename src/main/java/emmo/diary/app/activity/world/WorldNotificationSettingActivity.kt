/*
 * Builds the notification settings screen, rebuilding every row from a NoticeSettingsState each
 * time render runs. Each render adds a system notification status row, a diary reminder row read
 * through DiaryUtils, and a card. The card holds either a login prompt, one row per notification
 * group, or a loading/failure row. onResume reschedules the diary reminder and renders the current
 * state. It then asks the view model to refresh for a logged-in user with no groups yet, or sends
 * a logged-out user to JoinActivity. Row taps go to numbered WorldNotificationActions, and the
 * permission result goes to a DispatchingHandler.
 */
package emmo.diary.app.activity.world

import android.view.View
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.text.format.DateFormat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import activityaction.CheckedChangeListener
import app.base.BaseActivity
import app.binding.CheckItemBinding
import app.binding.CheckableRowBinding
import app.binding.GlobalTitleBarBinding
import app.binding.ProgressTextBinding
import app.binding.ShadowLayoutBinding
import app.binding.TextPairBinding2
import app.diary.media.DiaryUtils
import app.diary.media.UserSessionManager
import app.diary.net.DispatchingHandler
import app.diary.ui.ObserverFunctionAdapter
import androidx.core.graphics.Insets
import app.net.result.NotificationItemRef
import app.operator.ToggleListener
import app.push.notice.PushUtils
import app.reflect.ActivityNavigator
import app.util2.AppUtils2
import app.util2.CommonUtils
import app.world.flower.GroupRowClickListener
import app.world.flower.SettingsNavHandler
import app.world.flower.WorldNotificationActions
import emmo.diary.app.R
import emmo.diary.app.activity.login.JoinActivity
import app.sync2.ItemListViewModel
import app.sync2.NoticeSettingsState
import java.util.Calendar

class WorldNotificationSettingActivity : BaseActivity<GlobalTitleBarBinding, ItemListViewModel>(){

    /**
     * Set when the logged-out redirect to JoinActivity fires and cleared once a logged-in user is
     * seen. The redirect therefore happens once per logged-out stretch rather than on every
     * resume.
     */
    var permissionRequested = false

    override fun initView() = Unit

    override fun initData2() = Unit

    override fun initListener() {
        // Each new uiState value triggers a full render.
        viewModel.uiState.observe(
            this,
            ObserverFunctionAdapter(::render, 15),
        )
    }

    override fun initObserver() {
        bindingHolder.get().titleBar.setLeftIconClick(SettingsNavHandler(this, 1))
    }

    override fun onResume() {
        super.onResume()
        DiaryUtils.initDiaryReminderSettings()
        DiaryUtils.scheduleDiaryReminder(this)
        // Before the view model holds a value, a default state is rendered so the rows still
        // appear.
        val settingsState = viewModel.uiState.value ?: NoticeSettingsState()
        render(settingsState)
        if (UserSessionManager.isLoggedIn()) {
            permissionRequested = false
            // A refresh is requested only when nothing is loaded and the last attempt did not
            // fail. A failed load is therefore not retried on resume and its failure row stays in
            // place.
            if (settingsState.groups.isEmpty() && !settingsState.failed) {
                viewModel.refresh()
                return
            }
        } else if (!permissionRequested) {
            permissionRequested = true
            ActivityNavigator.navigateTo(this, JoinActivity::class.java, null)
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.get().root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.get().root, insets)
    }

    /**
     * Registered in a field initializer, which runs during construction and so before the activity
     * starts, as the result API requires.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            DispatchingHandler(this, 16) as ActivityResultCallback<Boolean>,
        )

    public fun requestNotificationPermission() {
        // The system request is launched only on Android 13 and up, when the permission is missing
        // and no rationale is due. Every other case opens the app's notification settings instead,
        // including older versions and an already granted permission.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED &&
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        AppUtils2.openNotificationSettings(this)
    }

    public fun render(settingsState: NoticeSettingsState) {
        val binding = bindingHolder.get()
        // Clearing the container first means each call replaces the previous rows instead of
        // appending to them.
        binding.container.removeAllViews()
        // The status row shows granted or denied text according to the system notification switch.
        // Its name label is visible only when notifications are off.
        val canReceiveNotifications = NotificationManagerCompat.from(this).areNotificationsEnabled()
        val row = TextPairBinding2.inflate(layoutInflater, binding.container, false)
        val statusRes = if (canReceiveNotifications) {
            R.string.notifications_permission_granted_message
        } else {
            R.string.notifications_permission_denied_message
        }
        row.value.setText(statusRes)
        row.name.isVisible = !canReceiveNotifications
        row.rootView.apply {
            contentDescription = getString(R.string.notifications_status) +
                    '，' +
                    row.value.text
            CommonUtils.setClickAction(this, WorldNotificationActions(this@WorldNotificationSettingActivity, 0) as (View) -> Unit)
        }
        binding.container.addView(row.root)
        val reminderRow = CheckableRowBinding.inflate(layoutInflater, binding.container, false)
        DiaryUtils.initDiaryReminderSettings()
        val reminder = DiaryUtils.loadDiaryReminderSettings(this)
        val timeFormat = DateFormat.getTimeFormat(this)
        val calendar = Calendar.getInstance()
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, and only those are changed. The
        // locale-aware format then shows hour 21, minute 5 as 21:05 or 9:05 PM, depending on the
        // device's 24-hour setting.
        calendar.set(11, reminder.hour)
        calendar.set(12, reminder.minute)
        val formattedTime = timeFormat.format(calendar.time)
        reminderRow.thirdText.apply {
            setText(formattedTime)
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            contentDescription = getString(
                    R.string.diary_reminder_time_label,
                ) +
                    ": " +
                    this.text
            CommonUtils.setClickAction(this, WorldNotificationActions(this@WorldNotificationSettingActivity, 2) as (View) -> Unit)
        }
        reminderRow.button.apply {
            contentDescription =
                getString(R.string.reminder_message_label) + ": " + reminder.message
            CommonUtils.setClickAction(this, WorldNotificationActions(this@WorldNotificationSettingActivity, 3) as (View) -> Unit)
        }
        CommonUtils.setClickAction(reminderRow.firstText, WorldNotificationActions(this@WorldNotificationSettingActivity, 4) as (View) -> Unit)
        reminderRow.checkBox.apply {
            isChecked = reminder.enabled
            setOnCheckedChangeListener(
                ToggleListener(this@WorldNotificationSettingActivity, 5),
            )
        }
        val notificationsAllowed = DiaryUtils.canShowNotification(this)
        reminderRow.secondText.apply {
            // The hint appears only when the reminder is on but DiaryUtils reports that
            // notifications cannot be shown, which would leave the enabled reminder silent.
            isVisible = reminder.enabled && !notificationsAllowed
            setText(R.string.diary_reminder_notification_description)
            CommonUtils.setClickAction(this, WorldNotificationActions(this@WorldNotificationSettingActivity, 5) as (View) -> Unit)
        }
        binding.container.addView(reminderRow.root)
        val progressWrapper = ShadowLayoutBinding.inflate(layoutInflater, binding.container, false)
        binding.container.addView(progressWrapper.rootView)
        val contentParent = progressWrapper.contentLayout
        // Logged-out users get a login prompt in the card, and render returns here. Group rows are
        // therefore never built without a session, whatever state is passed in.
        if (!UserSessionManager.isLoggedIn()) {
            val loginPrompt = ProgressTextBinding.inflate(
                    layoutInflater,
                    contentParent,
                    true,
                )
            loginPrompt.progressBar.isVisible = false
            loginPrompt.titleView.apply {
                isVisible = true
                setText(R.string.view_comment_login_prompt)
                CommonUtils.setClickAction(this, WorldNotificationActions(this@WorldNotificationSettingActivity, 6) as (View) -> Unit)
            }
            return
        }
        // Group rows are drawn only when the state is neither loading nor failed; otherwise
        // control falls through to the progress row at the end.
        if (!settingsState.loading && !settingsState.failed) {
            settingsState.groups.forEach { group ->
                val item = NotificationItemRef.all.first {
                    it.groupCode == group.groupCode
                }
                // A group whose code is in pending is treated as updating: its checkbox and row
                // are disabled, and their state descriptions say so.
                val isLoading = group.groupCode in settingsState.pending
                // For a "partial" group the partial message is appended on a new line after the
                // description text.
                val description = getString(item.descriptionRes) +
                    if (group.enabledState == "partial") {
                        "\n" + getString(R.string.notifications_partial_message)
                    } else {
                        ""
                    }
                val groupRow = CheckItemBinding.inflate(layoutInflater, contentParent, false)
                groupRow.detailText.setText(getString(item.labelRes))
                groupRow.titleText.apply {
                    text = description
                    isVisible = description.isNotEmpty()
                }
                // With no description the row is collapsed to a fixed minimum height and given
                // 24dp top and bottom padding, keeping its start and end padding.
                if (description.isEmpty()) {
                    groupRow.rootLayout.apply {
                        minimumHeight = resources.getDimensionPixelSize(
                                R.dimen.notification_group_row_collapsed_height,
                            )
                        val padding = resources.getDimensionPixelSize(
                                R.dimen.base_ui_24dp,
                            )
                        setPaddingRelative(
                            paddingStart,
                            padding,
                            paddingEnd,
                            padding,
                        )
                    }
                }
                groupRow.checkBox.isVisible = false
                contentParent.addView(groupRow.rootLayout)
                groupRow.progressBar.isVisible = false
                groupRow.checkBox.apply {
                    isVisible = true
                    isEnabled = !isLoading
                    isChecked = group.isEnabled
                    contentDescription = getString(item.labelRes)
                    ViewCompat.setStateDescription(
                        this,
                        getString(
                            when {
                                isLoading -> R.string.notifications_updating_message
                                group.enabledState ==
                                    "partial" -> R.string.notifications_partial_message

                                group.isEnabled -> R.string.notifications_permission_granted_message
                                else -> R.string.notifications_group_disabled_message
                            },
                        ),
                    )
                    setOnCheckedChangeListener(
                        CheckedChangeListener(
                            this@WorldNotificationSettingActivity,
                            item,
                            1,
                        ),
                    )
                }
                groupRow.rootLayout.apply {
                    contentDescription =
                        getString(item.labelRes) + '，' + description
                    ViewCompat.setStateDescription(
                        this,
                        getString(
                            when {
                                isLoading -> R.string.notifications_updating_message
                                group.enabledState ==
                                    "partial" -> R.string.notifications_partial_message

                                group.isEnabled -> R.string.notifications_permission_granted_message
                                else -> R.string.notifications_group_disabled_message
                            },
                        ),
                    )
                    isEnabled = !isLoading
                    setOnClickListener(
                        GroupRowClickListener(isLoading, groupRow),
                    )
                }
            }
            return
        }
        // Reached while loading or after a failure. The spinner shows while loading, and the value
        // and title views show only on failure. For example, loading true and failed false gives
        // the spinner alone, while a state with both set shows all three.
        val progressRow = ProgressTextBinding.inflate(layoutInflater, contentParent, true)
        progressRow.progressBar.isVisible = settingsState.loading
        progressRow.valueView.isVisible = settingsState.failed
        progressRow.titleView.apply {
            isVisible = settingsState.failed
            CommonUtils.setClickAction(this, WorldNotificationActions(this@WorldNotificationSettingActivity, 7) as (View) -> Unit)
        }
    }
}
