package emmo.diary.app

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.binding.ViewPagerBackgroundBinding
import app.content.User
import app.diary.media.DiaryUtils
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import app.sync.SyncQueueManager
import emmo.diary.app.activity.GreetingActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.login.PhoneLoginActivity
import emmo.diary.app.activity.onboarding.NewUserOnboardingActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Test steps for signing in as a user does: launcher → consent → onboarding → login hub → phone login → home.
 * Call `BackendServer.start()` first; [signIn] returns the home screen the hub opened.
 */
object LoginSteps {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A phone number no earlier test used. */
    fun newPhone(): String = "139" + (System.nanoTime() % 100000000).toString().padStart(8, '0')

    fun idleUntil(what: String, done: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    /** A finger's tap at the centre of [view] as its window shows it: it reaches whatever view is on top there. */
    fun touch(view: View) {
        check(view.isShown && view.width > 0 && view.height > 0) { "$view is not there for a finger (${view.width}x${view.height})" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity [from] started, created and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} opened nothing")
        val component = intent.component ?: throw AssertionError("${from.javaClass.simpleName} opened $intent, no screen of the app")
        return Robolectric.buildActivity(Class.forName(component.className) as Class<T>, intent).setup().get()
    }

    /** The launcher, then whatever it shows on the way to the login hub: the consent dialog, the onboarding pages. */
    fun openJoin(): JoinActivity {
        backend.BackendServer.start()
        // The app starts anew on this install: a rate prompt an earlier test's diaries made due (a static) is not due here.
        synchronized(DiaryUtils.guideState) { DiaryUtils.guideState.active = false }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val greeting = Robolectric.buildActivity(GreetingActivity::class.java, launch).setup().get()
        val consent = greeting.bindingHolder.get().privacyDialog
        if (consent.isShown) consent.binding.firstText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        var shown: Activity = next(greeting)
        if (shown is NewUserOnboardingActivity) {
            val pages = shown.bindingHolder.binding as ViewPagerBackgroundBinding
            repeat(2) { pages.text.performClick() }
            shown = next(shown)
        }
        return shown as JoinActivity
    }

    /** On the hub: the phone login, a code sent to [phone], [code] (by default the one sent) typed, login tapped. */
    fun phoneLogin(join: JoinActivity, phone: String, code: String? = null): PhoneLoginActivity {
        join.bindingHolder.getBinding().middleLayout.performClick()
        val login = next<PhoneLoginActivity>(join)
        val form = login.bindingHolder.getBinding()
        form.secondEditText.setText(phone)
        val before = backend.BackendServer.lastCode(phone)
        form.thirdTextView.performClick()
        idleUntil("code sent") { backend.BackendServer.lastCode(phone).let { it != null && it != before } }
        form.firstEditText.setText(code ?: backend.BackendServer.lastCode(phone))
        form.shadowLayout.performClick()
        return login
    }

    /** Forgets the session between tests (the app's statics outlive a test). */
    fun forget() {
        UserSessionManager.currentUser = User()
        UserSessionManager.saveUserInfo()
    }

    /**
     * What uninstalling and installing again leaves: no app data, no screen of the old process (its late work, such as
     * a permission page an old editor opens, can't reach the new sign-in), and the app's process starting anew.
     */
    fun freshInstall() {
        StartTest.Activities.end()
        shadowOf(app).clearNextStartedActivities()
        // The old process's sync run is over first: a pull it had asked for, answered after the wipe, stored its cursor in the new data.
        idleUntil("the old sync run ends") { !SyncQueueManager.syncInProgress }
        NoticeRouter.quaternaryRouter.closeStore()
        UserSessionManager.currentUser = User()
        app.getExternalFilesDir(null)!!.deleteRecursively()
        File(app.dataDir, "shared_prefs").list()?.forEach { app.getSharedPreferences(it.removeSuffix(".xml"), 0).edit().clear().commit() }
        app.onCreate()
    }

    /** The whole way from the launcher to the home screen, signed in as [phone]. */
    fun signIn(phone: String = newPhone()): MainActivity {
        val join = openJoin()
        phoneLogin(join, phone)
        idleUntil("signed in and the hub moved on") { UserSessionManager.isLoggedIn() && shadowOf(join).peekNextStartedActivity() != null }
        return next(join)
    }
}
