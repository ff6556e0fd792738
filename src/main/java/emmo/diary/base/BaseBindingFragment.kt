/*
 * Gives fragments a ViewModel scoped to the fragment itself and a binding inflated from the
 * generic type arguments and kept in bindingHolder. The binding getter reads the holder and throws
 * IllegalArgumentException once the holder has been emptied.
 */
package emmo.diary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.holder.BindingInflation
import app.holder.LifecycleHolder
import app.observer.LifecycleBindingClearer
import app.task.InflateTask
import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

    val bindingHolder = LifecycleHolder(7)

    @Suppress("UNCHECKED_CAST")
    val binding: VB
        get() = requireNotNull(bindingHolder.binding as VB?) { "The property of binding has been destroyed." }

    lateinit var viewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val superClass = javaClass.genericSuperclass
        // Same rule as the activity base: the subclass must extend this class directly, and index
        // 1 among plain-class arguments is the VM.
        val classes = (superClass as ParameterizedType).actualTypeArguments.filterIsInstance<Class<*>>()
        val vmClass = classes[1] as Class<VM>
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[vmClass]

        return bindingHolder.run {
            // Inside run, binding and this mean the holder. Inflation and the clearer registration
            // therefore happen only when the holder is empty; a binding it still holds is returned
            // as is.
            if (binding == null) {
                val inflated = BindingInflation.inflateWithGenericType(this@BaseBindingFragment, InflateTask(4, inflater, container))
                BindingInflation.attachOwner(inflated, this@BaseBindingFragment)
                binding = inflated
                // 视图生命周期结束时清理binding
                viewLifecycleOwner.lifecycle.addObserver(LifecycleBindingClearer(this, 0))
            }
            (binding as VB?)!!.root
        }
    }
}
