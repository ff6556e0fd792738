/*
 * Plays a user upgrading from the legacy app, under Robolectric, against a backend server the
 * tests start. leaveLegacyInstall writes what the legacy version would have left. The first test
 * then restarts the process and walks the screens: consent, onboarding, the join screen's upgrade
 * dialog, phone login with the code the backend issued, and the sync screen's "Restore data". The
 * second test calls LegacyDatabaseMigration.migrate directly, twice. Both tests change statics
 * (the current user and the store router), which reset() clears after each test.
 */
package app.backup

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.AppBootstrap
import app.binding.ViewPagerBackgroundBinding
import app.content.User
import app.db.schema.DiaryQueries
import app.diary.media.DialogStateHolder
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import app.diary.media.switchUser
import app.sync.SyncQueueManager
import app.sync2.SyncViewModel
import app.util2.CommonUtils
import com.tencent.mmkv.MMKV
import emmo.diary.app.F
import emmo.diary.app.LoginSteps
import emmo.diary.app.StartTest
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.diary.Browse
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.login.PhoneLoginActivity
import emmo.diary.app.activity.onboarding.NewUserOnboardingActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.util.ObjectBox
import emmo.diary.app.view.dialog.ItemListDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import emmo.diary.app.model.Diary as LegacyDiary
import emmo.diary.app.model.User as LegacyUser

/**
 * Job "upgrade from the legacy app": what the legacy version left (its signed-in user under "sp_user_info",
 * the last phone, its ObjectBox store in the database folder) is turned into a login snapshot at start, the
 * join screen asks to sign in again, and the sync screen's legacy recovery moves the old diaries into the
 * signed-in user's store.
 */
@RunWith(StartTest.Runner::class)
class LegacyUpgradeTest {
    /**
     * A getter, so each use asks ApplicationProvider for the application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both tests leave this phone in the legacy install; the first test expects the login form to
     * come up with it already filled in.
     */
    private val phone = "13800001234"
    /**
     * One day in milliseconds; the second legacy diary is dated t0 + day.
     */
    private val day = 86_400_000L
    private val t0 = 1_600_000_000_000L

    /**
     * The session and the router's user are statics that outlive a test, so each test starts
     * signed out with no user's store selected.
     */
    @After
    fun reset() {
        UserSessionManager.currentUser = User()
        NoticeRouter.quaternaryRouter.switchUser("")
    }

    /**
     * Background work only shows up once the main looper runs. This idles the looper, checks done
     * and sleeps 30 ms, up to 1000 times (at least 30 s of sleeping), then fails naming what.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out: $what")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        // Takes the intent the activity started and builds the class named in its component with
        // that same intent.
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    @Test
    fun legacyDiariesMoveIntoTheStoreAfterSigningInAgain() {
        backend.BackendServer.start()
        val old = listOf(
            LegacyDiary(date = t0, createDate = t0, updateDate = t0, emjPath = "2", content = "rain on the roof"),
            LegacyDiary(date = t0 + day, createDate = t0 + day, updateDate = t0 + day, emjPath = "5", content = "kite day"),
        )
        leaveLegacyInstall(phone, old)
        // The new version's process starts over what the legacy version left.
        app.onCreate()
        assertTrue(AppBootstrap.getString2("login_upgrade_snapshot_v1", "").contains(phone))
        assertTrue(DialogStateHolder.isUpgradePending())

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val greeting = Robolectric.buildActivity(GreetingActivity::class.java, launch).setup().get()
        // Accepts the privacy terms, which lets the greeting screen move on.
        greeting.bindingHolder.get().privacyDialog.binding.firstText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val onboarding = next<NewUserOnboardingActivity>(greeting)
        // Two clicks page through onboarding to the join screen.
        repeat(2) { (onboarding.bindingHolder.binding as ViewPagerBackgroundBinding).text.performClick() }
        val join = next<JoinActivity>(onboarding)
        assertEquals(View.VISIBLE, join.bindingHolder.getBinding().descriptionText.visibility)
        val dialog = join.upgradeDialog!!
        assertTrue(dialog.isShown)
        // The confirm button is disabled at first; idling 6 s of looper time enables it.
        assertFalse(dialog.binding.firstText.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        dialog.binding.firstText.performClick()
        assertTrue(AppBootstrap.getBoolean2("login_upgrade_confirmed_v2", false))

        join.bindingHolder.getBinding().middleLayout.performClick()
        val login = next<PhoneLoginActivity>(join)
        val form = login.bindingHolder.getBinding()
        // The phone comes from the legacy install, not from typing.
        assertEquals(phone, form.secondEditText.text.toString())
        form.thirdTextView.performClick()
        // Sending the code is asynchronous; the backend records the last code per phone.
        idleUntil("code sent") { backend.BackendServer.lastCode(phone) != null }
        form.firstEditText.setText(backend.BackendServer.lastCode(phone))
        form.shadowLayout.performClick()
        idleUntil("signed in") { UserSessionManager.isLoggedIn() }
        // Signing in clears the pending upgrade.
        assertFalse(DialogStateHolder.isUpgradePending())

        val sync = Robolectric.buildActivity(SyncActivity::class.java).setup().get()
        sync.bindingHolder.binding.captionText.performClick()
        // Recovery is only tried once sync is enabled and no run is in progress.
        idleUntil("sync on and idle") { AppBootstrap.getString2("sync_onboarding_state_v1", "") == "enabled" && !SyncQueueManager.syncInProgress }
        // touch() sends real down and up events, so it reaches whatever view is on top at the
        // centre of "More".
        LoginSteps.touch(Browse.all(android.widget.TextView::class.java, sync.window.decorView).single { it.text.toString() == "More" })
        val menu = ShadowDialog.getLatestDialog() as ItemListDialog
        shadowOf(Looper.getMainLooper()).idle()
        LoginSteps.touch(Browse.all(android.widget.TextView::class.java, menu.window!!.decorView).single { it.text.toString() == "Restore data" })
        // The view model reports success through errorLive, so that message marks the end of
        // recovery.
        idleUntil("recovery reported") { (sync.viewModel as SyncViewModel).errorLive.value?.message == app.getString(emmo.diary.app.R.string.sync2_status_success) }

        assertFalse("the sync queue is released after the recovery", SyncQueueManager.paused)
        val stored = DiaryQueries.getDiaryBox().all
        for (legacy in old) {
            // single() fails if a legacy diary was copied twice or not at all.
            val diary = stored.single { it.content == legacy.content }
            assertEquals(legacy.createDate, diary.createDate)
            assertEquals(legacy.date, diary.date)
            assertEquals(legacy.emjPath, diary.emjPath)
            assertEquals(legacy.uuid, diary.uuid)
        }
    }

    /** Rows of an older legacy schema have no uuid; the user's own diaries stay; a second recovery adds nothing. */
    @Test
    fun recoveryKeepsCurrentDiariesNamesOldRowsAndRunsOnce() {
        backend.BackendServer.start()
        // uuid = null stands for a row from an older legacy schema.
        leaveLegacyInstall(phone, listOf(LegacyDiary(date = t0, createDate = t0, updateDate = t0, emjPath = "3", content = "old row", uuid = null)))
        // Signs in as "77" without the screens and opens that user's store.
        UserSessionManager.currentUser = User(token = "t-77", userId = "77")
        NoticeRouter.quaternaryRouter.switchUser("77")
        val own = Diary(content = "written after the upgrade", emjPath = "1")
        assertTrue(DiaryQueries.save(own))

        fun recover(): RestoreSummary {
            // Runs on Dispatchers.IO while idleUntil keeps the main looper going; await() then
            // only collects a finished result.
            val job = GlobalScope.async(Dispatchers.IO) { LegacyDatabaseMigration.migrate("77", null) }
            idleUntil("migration") { job.isCompleted }
            return runBlocking { job.await() }
        }
        // One row is read from the legacy store, so one diary is migrated.
        assertEquals(1, recover().diaries)
        val stored = DiaryQueries.getDiaryBox().all
        assertEquals("written after the upgrade", stored.single { it.id == own.id }.content)
        val legacy = stored.single { it.content == "old row" }
        // The missing uuid is derived from the legacy row id 1 and "diary".
        assertEquals(CommonUtils.legacyUuid(1L, "diary"), legacy.uuid)

        val again = recover()
        // A second run migrates nothing and skips the row already moved.
        assertEquals(0, again.diaries)
        assertEquals(1, again.skippedDiaries)
        // Two rows remain: the user's own diary and the one migrated row.
        assertEquals(2L, DiaryQueries.getDiaryBox().count())
    }

    companion object {
        /** The legacy version's own writers: F keeps the signed-in user and the [phone], ObjectBox.init opens its store. */
        fun leaveLegacyInstall(phone: String, diaries: List<LegacyDiary>) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Empties the default MMKV so no key from an earlier test remains.
            MMKV.defaultMMKV().allKeys()?.forEach { MMKV.defaultMMKV().remove(it) }
            F.init(app)
            // The user that F.updateUserInfo writes as the signed-in user.
            F.mUser = LegacyUser(isLogin = true, token = "legacy-token", uid = "9", mobile = phone)
            F.updateUserInfo()
            F.putString("last_login_account_phone", phone)
            ObjectBox.init(app)
            LegacyDiary.addOrUpdate(diaries)
            // Closes the legacy store before the new app opens the same files.
            ObjectBox.boxStore.close()
        }
    }
}
