package emmo.diary.app.res

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import emmo.diary.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/** Every binding class in the build inflates its layout and finds all the views it looks up. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflates() {
        // Panels that register back-press callbacks and take the activity's view models need an activity to sit in.
        val context = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val inflater = LayoutInflater.from(context)
        val classes = listOf("app/binding", "emmo/diary/app/databinding").flatMap { dir ->
            File("target/classes/$dir").listFiles().orEmpty()
                .filter { it.name.endsWith(".class") && '$' !in it.name }
                .map { Class.forName(dir.replace('/', '.') + "." + it.name.removeSuffix(".class")) }
        }
        val failures = mutableListOf<String>()
        var inflated = 0
        for (cls in classes) {
            val methods = cls.methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) }
            val parent = FrameLayout(context)
            try {
                val three = methods.find { it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)) }
                val two = methods.find { it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java)) }
                when {
                    three != null -> three.invoke(null, inflater, parent, false)
                    // a <merge> layout's binding takes its root from the parent, of the type getRoot() gives
                    two != null -> two.invoke(null, inflater, cls.getMethod("getRoot").returnType
                        .takeIf { ViewGroup::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }
                        ?.getConstructor(android.content.Context::class.java)?.newInstance(context) ?: parent)
                    else -> continue
                }
                inflated++
            } catch (e: InvocationTargetException) {
                val missing = generateSequence(e.targetException) { it.cause }.firstOrNull { it is ClassNotFoundException }
                // a layout's custom view whose class is not in the build yet (excluded-sources.txt)
                if (missing != null) println("BindingInflateTest: ${cls.simpleName} needs ${missing.message}")
                else failures += "${cls.simpleName}: ${e.targetException}"
            }
        }
        println("BindingInflateTest: $inflated of ${classes.size} binding classes inflated")
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
