package emmo.diary.app.activity.diary

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import emmo.diary.app.LoginSteps
import emmo.diary.app.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared steps of the browsing tests: the home screen after signing in, waiting, finding views and texts. */
internal object Browse {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Signed in through the login screens, the home screen the login hub opens. */
    fun home(): MainActivity {
        backend.BackendServer.start()
        return LoginSteps.signIn()
    }

    /** The home screen opened anew, as the greeting opens it, showing what was saved since. */
    fun reopenHome(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, android.content.Intent(app, MainActivity::class.java).addFlags(603979776)).setup().get()

    fun idleUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    fun <T : View> all(type: Class<T>, view: View): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(view) }?.cast(view)) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { all(type, view.getChildAt(it)) } else emptyList()

    fun texts(view: View): List<String> = all(TextView::class.java, view).filter { it.isShown }.map { it.text.toString() }

    /** Opens the activity [from] started last. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == type.name) { "opened ${intent.component!!.className}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
