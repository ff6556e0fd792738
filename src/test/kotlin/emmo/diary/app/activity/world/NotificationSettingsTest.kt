/*
 * End-to-end Robolectric tests of the notifications settings screen and home's prompt to allow
 * notifications, run against the test backend. Each test reaches the screen through home and
 * settings via openNotificationSettings, which builds a fresh MainActivity each time. It then
 * steps through started activities with next and waits on asynchronous work with idleUntil. The
 * first test follows the daily reminder from its switch and text editor through a fired
 * AlarmManager alarm to the posted notification and its content intent. The second signs in
 * through the phone-login screens and checks that a switched-off group comes back from the server.
 * The third checks the permission request sent from home's prompt. Setup seeds the privacy and
 * onboarding preferences, and teardown saves an empty User.
 */
package emmo.diary.app.activity.world

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.binding.CheckItemBinding
import app.binding.CheckableRowBinding
import app.binding.HomeWallpaperBinding
import app.binding.ProfileBinding
import app.content.User
import app.diary.media.UserSessionManager
import app.net.params.SendPhoneParams
import app.sync.SyncQueueManager
import app.sync2.AccountFetchJob
import emmo.diary.app.R
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.login.PhoneLoginActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import emmo.diary.app.view.dialog.ActionButtonsView
import emmo.diary.app.view.dialog.EditTextDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Home -> settings -> notifications: the daily diary reminder, and the notice groups the server keeps per user; home's prompt to turn them on. */
@RunWith(StartTest.Runner::class)
class NotificationSettingsTest {
    /**
     * The Robolectric application context; its system services are the ones the app's receivers
     * and notifications use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        backend.BackendServer.start()
        // These preferences are seeded before any activity is built, so none of the screens below
        // opens on first-run flows.
        AppBootstrap.putBoolean2("privacy_accept", true)
        AppBootstrap.putString2("set_pwd", "")
        SyncQueueManager.setOnboardingState("disabled")
    }

    @After
    fun signOut() {
        // Saving a blank User ends the session, so the next test starts signed out.
        UserSessionManager.currentUser = User()
        UserSessionManager.saveUserInfo()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Runs queued main-looper work, checks done, then sleeps 30 ms. After 1000 rounds, roughly 30
     * s of sleeping, it fails with [what] as the message.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError(what)
    }

    /** Home -> settings -> the notifications row. */
    private fun openNotificationSettings(): WorldNotificationSettingActivity {
        // A new MainActivity is built on each call, so each visit to the screen starts from a
        // fresh home and settings stack.
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        (home.bindingHolder.get() as HomeWallpaperBinding).button4.performClick()
        val settings = next<SettingsActivity>(home)
        (settings.bindingHolder.get() as ProfileBinding).linearLayout10.performClick()
        return next(settings)
    }

    /**
     * Pre-order walk: the view itself comes first, then every descendant, depth-first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The notice group row whose label is [label]. */
    private fun groupRow(screen: WorldNotificationSettingActivity, label: Int): CheckItemBinding? =
        views(screen.bindingHolder.get().container).filterIsInstance<ViewGroup>()
            .mapNotNull { runCatching { CheckItemBinding.bind(it) }.getOrNull() }
            .firstOrNull { it.detailText.text.toString() == screen.getString(label) }

    @Test
    fun reminderAlarmPostsTheNoticeWhichOpensTheAppAndSetsTheNextAlarm() {
        // Builds a unique-enough phone number from the clock: for example, nanoTime 12345 gives
        // 12345 % 100000000 = 12345, padded to "00012345", so the phone is "13700012345".
        val phone = "137" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        // Signs in through the API rather than the screens: it asks for a code, then fetches the
        // account with the code the backend recorded for that phone.
        runBlocking { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getPhoneCode(SendPhoneParams(phone)) }
        val user = runBlocking { AccountFetchJob(phone, backend.BackendServer.lastCode(phone)).run() } as Ok
        UserSessionManager.onLogin(user.data, "phone", phone)
        val screen = openNotificationSettings()
        // The reminder row is the container's child at index 1, and the editor below reads the
        // same index.
        val reminder = CheckableRowBinding.bind(screen.bindingHolder.get().container.getChildAt(1))
        assertFalse("the reminder is off until switched on", reminder.checkBox.isChecked)
        // The screen and the receiver each reach the alarm service through their own context.
        val alarmManagers = listOf(screen, app).map { shadowOf(it.getSystemService(AlarmManager::class.java)) }
        // This is a lambda so each call gathers the alarms scheduled at that moment from both
        // managers.
        val alarms = { alarmManagers.flatMap { it.scheduledAlarms } }
        assertTrue(alarms().isEmpty())

        // Switching the reminder on draws the rows again, which is why the editor helper binds the
        // row again rather than reusing reminder.
        reminder.checkBox.performClick()
        // The message, touched on the editor's words: what is typed and cancelled is not kept; what is saved is the notice's text.
        fun editor(): EditTextDialog {
            // The row as it is drawn now (the switch drew the rows again).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            LoginSteps.touch(CheckableRowBinding.bind(screen.bindingHolder.get().container.getChildAt(1)).button)
            // single makes the test fail if the touch opened no editor, or left an earlier editor
            // on screen.
            return views(screen.window.decorView).filterIsInstance<EditTextDialog>().single()
        }
        fun answer(editor: EditTextDialog, word: Int) {
            // EditText is also a TextView, so it is excluded; otherwise typed text equal to the
            // word could match.
            LoginSteps.touch(views(editor).filterIsInstance<TextView>().single { it !is EditText && it.text.toString() == screen.getString(word) })
            LoginSteps.idleUntil("the editor closes") { editor.parent == null }
        }
        // First pass: text typed and then cancelled must leave the editor's next opening showing
        // the same text as before.
        val cancelled = editor()
        val before = cancelled.binding.inputText.text.toString()
        cancelled.binding.inputText.setText("never mind")
        answer(cancelled, R.string.cancel)
        val saved = editor()
        assertEquals(before, saved.binding.inputText.text.toString())
        saved.binding.inputText.setText("a line before bed")
        answer(saved, R.string.action_save)
        // Saving schedules exactly one alarm; single fails if the switch and the save each
        // scheduled one.
        val first = alarms().single()
        val at = java.util.Calendar.getInstance().apply { timeInMillis = first.triggerAtTime }
        assertEquals(21, at.get(java.util.Calendar.HOUR_OF_DAY))
        assertEquals(0, at.get(java.util.Calendar.MINUTE))

        // The evening comes: the alarm goes off.
        alarmManagers.first { first in it.scheduledAlarms }.fireAlarm(first)
        shadowOf(Looper.getMainLooper()).idle()
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Only the reminder channel is checked, so other notices posted during the test don't
        // break single.
        val notice = notices.single { it.channelId == "diary_reminder_v1" }
        assertEquals("Write in your diary", shadowOf(notice).contentTitle.toString())
        assertEquals("a line before bed", shadowOf(notice).contentText.toString())
        // After firing, exactly one alarm is scheduled again, at 21:00, so the receiver schedules
        // the next day's reminder itself.
        val next = java.util.Calendar.getInstance().apply { timeInMillis = alarms().single().triggerAtTime }
        assertEquals("the next reminder is set, again at 21:00", listOf(21, 0), listOf(next.get(java.util.Calendar.HOUR_OF_DAY), next.get(java.util.Calendar.MINUTE)))

        // Sending the notice's PendingIntent starts GreetingActivity from the application context,
        // which is checked next.
        notice.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GreetingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInAtTheirPromptAUsersSwitchedOffGroupIsKeptByTheServer() {
        // An empty User makes the screen treat the user as signed out, so it starts JoinActivity
        // instead of showing the groups.
        UserSessionManager.currentUser = User()
        val signedOut = openNotificationSettings()
        // Signed out, the screen sends the user to sign in.
        val join = next<JoinActivity>(signedOut)
        // The sign-in path is the join screen, then the phone-login screen: phone, request code,
        // type the code the backend recorded, submit.
        join.bindingHolder.getBinding().middleLayout.performClick()
        val login = next<PhoneLoginActivity>(join)
        val form = login.bindingHolder.getBinding()
        val phone = "136" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        form.secondEditText.setText(phone)
        form.thirdTextView.performClick()
        // The code is sent asynchronously; lastCode stays null until the backend has issued one
        // for this phone.
        idleUntil("code sent") { backend.BackendServer.lastCode(phone) != null }
        form.firstEditText.setText(backend.BackendServer.lastCode(phone))
        form.shadowLayout.performClick()
        idleUntil("signed in") { UserSessionManager.isLoggedIn() }

        val screen = openNotificationSettings()
        // The groups arrive from the server after the screen opens, so the row is polled before it
        // is read.
        idleUntil("the groups show") { groupRow(screen, R.string.notification_group_like) != null }
        val like = groupRow(screen, R.string.notification_group_like)!!
        assertTrue("every group is on at first", like.checkBox.isChecked)
        like.checkBox.performClick()
        // pending holds changes not yet sent; waiting for it to empty makes sure the server has
        // the change before the screen is reopened.
        idleUntil("the change is sent") { screen.viewModel.currentState().pending.isEmpty() }

        // A fresh screen reloads the groups from the server, so the unchecked like group must come
        // back from there.
        val again = openNotificationSettings()
        idleUntil("the groups show again") { groupRow(again, R.string.notification_group_like) != null }
        assertFalse(groupRow(again, R.string.notification_group_like)!!.checkBox.isChecked)
        // Only the group that was switched off changes; the comment group stays on.
        assertTrue(groupRow(again, R.string.notification_group_comment)!!.checkBox.isChecked)
    }

    @Test
    fun withNotificationsOffHomesPromptsAllowAsksForThePermission() {
        // Notifications are turned off before sign-in, which makes home show its prompt to allow
        // them.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = LoginSteps.signIn()
        // This is a lambda so each call finds the prompt's confirm view anew; it stays null while
        // there is no ActionButtonsView, or more than one.
        val confirm = { views(home.window.decorView).filterIsInstance<ActionButtonsView>().singleOrNull()?.binding?.tvConfirm }
        idleUntil("the prompt shows") { confirm()?.isShown == true }
        assertEquals("Allow", confirm()!!.text.toString())
        // A width above zero shows that the button has been laid out, not just added.
        assertTrue("Allow can be tapped", confirm()!!.width > 0)
        confirm()!!.performClick()
        // Tapping Allow requests POST_NOTIFICATIONS and nothing else.
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
    }
}
