package emmo.diary.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.platform.app.InstrumentationRegistry
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.io.File

/**
 * The program's start under Robolectric: the Application from the manifest, then the manifest's
 * launcher activity, with the backend replacement (stubs/backend) running. Prints which activity shows and its
 * visible texts (README: "Start the program").
 */
@RunWith(StartTest.Runner::class)
class StartTest {

    @Test
    fun launcherActivityShows() {
        backend.BackendServer.start()
        val manifest = File("src/main/AndroidManifest.xml").readText()
        val manifestApp = "emmo.diary.app" + Regex("""<application[^>]*?android:name="([^"]+)"""").find(manifest)!!.groupValues[1]
        if (runCatching { Class.forName(manifestApp) }.isFailure) {
            println("Start: waiting for $manifestApp, which is not in the build yet")
            return
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = launch.component!!.className
        if (runCatching { Class.forName(launcher) }.isFailure) {
            println("Start: waiting for $launcher, which is not in the build yet")
            return
        }
        assertEquals(manifestApp, app.javaClass.name)
        @Suppress("UNCHECKED_CAST")
        val first = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()
        val next = shadowOf(first).nextStartedActivity
        val shown = if (next != null && first.isFinishing) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        } else first
        println("Start: ${app.javaClass.name}, showing ${shown.javaClass.name}")
        visibleTexts(shown.window.decorView).forEach { println("  text: $it") }
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Until the manifest's Application class is in the build, its creation fails; the test then says what it waits for. */
    class Runner(test: Class<*>) : RobolectricTestRunner(test) {
        /** One backend replacement for the whole run, whichever sandbox a test class gets (its graphics mode). */
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("backend.").build()

        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            try {
                super.beforeTest(sandbox, method, bootstrappedMethod)
            } catch (e: RuntimeException) {
                if (e.cause !is ClassNotFoundException) throw e
            }
            runCatching { bootstrappedMethod.declaringClass.classLoader.loadClass(Activities::class.java.name).getMethod("track").invoke(null) }
        }

        /**
         * What the test left on the main looper, and what its worker threads post there soon after, runs before Robolectric
         * clears it: an event of the app's rendezvous
         * event stream handed to a screen and dropped with the looper would hold the stream for every later test.
         */
        override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
            runCatching {
                val loader = bootstrappedMethod.declaringClass.classLoader
                val looperClass = loader.loadClass("android.os.Looper")
                val shadow = loader.loadClass("org.robolectric.Shadows").getMethod("shadowOf", looperClass)
                    .invoke(null, looperClass.getMethod("getMainLooper").invoke(null))
                // Until the looper stayed empty for 0.4 s (at most 4 s): a LiveData value posted from a worker thread
                // and dropped with the looper leaves that LiveData posting nothing ever after (a static one: the
                // emoji panel's packs).
                var quiet = 0
                for (i in 0 until 200) {
                    quiet = if (shadow.javaClass.getMethod("isIdle").invoke(shadow) as Boolean) quiet + 1 else 0
                    if (quiet >= 20) break
                    shadow.javaClass.getMethod("idle").invoke(shadow)
                    Thread.sleep(20)
                }
                loader.loadClass(Activities::class.java.name).getMethod("end").invoke(null)
                shadow.javaClass.getMethod("idle").invoke(shadow)
            }
            super.afterTest(method, bootstrappedMethod)
        }
    }

    /**
     * The activities a test created. At its end they are paused, stopped and destroyed, as the process's end would:
     * Robolectric keeps them alive, and their observers of the app's static LiveData (the emoji panel's packs) would
     * otherwise pile up from test to test.
     */
    object Activities : Application.ActivityLifecycleCallbacks {
        private val alive = LinkedHashSet<Activity>()

        @JvmStatic
        fun track() {
            alive.clear()
            ApplicationProvider.getApplicationContext<Application>().registerActivityLifecycleCallbacks(this)
        }

        @JvmStatic
        fun end() {
            val instrumentation = InstrumentationRegistry.getInstrumentation()
            alive.reversed().forEach { activity ->
                runCatching {
                    val state = (activity as? LifecycleOwner)?.lifecycle?.currentState ?: Lifecycle.State.RESUMED
                    if (state.isAtLeast(Lifecycle.State.RESUMED)) instrumentation.callActivityOnPause(activity)
                    if (state.isAtLeast(Lifecycle.State.STARTED)) instrumentation.callActivityOnStop(activity)
                    instrumentation.callActivityOnDestroy(activity)
                }
            }
            alive.clear()
            // A new process reads FileProvider's roots anew; its static cache would keep this test's data folder.
            runCatching { (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear() }
        }

        override fun onActivityCreated(activity: Activity, state: Bundle?) { alive += activity }
        override fun onActivityDestroyed(activity: Activity) { alive -= activity }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    }
}
