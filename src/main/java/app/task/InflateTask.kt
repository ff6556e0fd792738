/*
 * Turns any ViewBinding class into an instance by reflection, using the inflater and container
 * fixed at construction; a class lacking that exact static method makes getMethod throw.
 */
package app.task

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Calls a binding class's static inflate(LayoutInflater, ViewGroup, false). */
class InflateTask(val id: Int, val inflater: LayoutInflater, val container: ViewGroup?) : (Class<out ViewBinding>) -> ViewBinding {
    override fun invoke(bindingClass: Class<out ViewBinding>): ViewBinding =
        bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as ViewBinding
}
