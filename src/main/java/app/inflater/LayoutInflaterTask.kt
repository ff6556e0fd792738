/*
 * Turns a ViewBinding class into an inflated binding by reflection, looking up its public
 * inflate(LayoutInflater) method and invoking it statically with the held inflater.
 */
package app.inflater

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/** Calls a binding class's static inflate(LayoutInflater). */
class LayoutInflaterTask(val inflater: LayoutInflater, val id: Int) : (Class<out ViewBinding>) -> ViewBinding {
    override fun invoke(bindingClass: Class<out ViewBinding>): ViewBinding =
        bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
}
