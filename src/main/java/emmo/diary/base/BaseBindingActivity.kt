/*
 * Sets up an activity whose ViewModel and binding come from its generic type arguments. onCreate
 * gets VM from the activity's own ViewModelStore, inflates and stores the binding in
 * bindingHolder, and sets its root as content. isInitialized is turned on only after all of that.
 */
package emmo.diary.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.delegate.ActivityBindingHolder
import app.holder.BindingInflation
import androidx.appcompat.app.AppCompatActivity
import app.inflater.LayoutInflaterTask
import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
abstract class BaseBindingActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {
    val bindingHolder = ActivityBindingHolder<VB>(8, false)
    var isInitialized = false
        private set
    open val isSaveStateEnabled: Boolean
        get() = true

    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        val saveState = isSaveStateEnabled
        // When isSaveStateEnabled is false, super gets null, so any restored state is dropped.
        super.onCreate(if (!saveState) null else savedInstanceState)

        val superClass = javaClass.genericSuperclass
        // Needs the subclass to extend this class directly with concrete types. filterIsInstance
        // drops arguments that are not plain classes, so index 1 is the VM only when both
        // arguments are plain classes.
        val classes = (superClass as ParameterizedType).actualTypeArguments.filterIsInstance<Class<*>>()
        val vmClass = classes[1] as Class<VM>
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[vmClass]
        val binding = BindingInflation.inflateWithGenericType(this, LayoutInflaterTask(layoutInflater, 9))
        BindingInflation.attachOwner(binding, this)
        bindingHolder.binding = binding as VB
        setContentView(bindingHolder.requireBinding.root)

        isInitialized = true
    }
}
