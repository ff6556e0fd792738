package app.holder

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** Inflates the ViewBinding named as a type argument of the owner's generic superclass. */
object BindingInflation {

    /**
     * Walks the owner's superclasses; at each generic one, tries every type argument with [inflate]
     * until one is a binding class whose inflate method takes the arguments [inflate] passes.
     */
    @Suppress("UNCHECKED_CAST")
    fun inflateWithGenericType(owner: Any, inflate: (Class<out ViewBinding>) -> ViewBinding): ViewBinding {
        var clazz: Class<*>? = owner.javaClass
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                for (arg in type.actualTypeArguments) {
                    if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                        try {
                            return inflate(arg as Class<out ViewBinding>)
                        } catch (e: NoSuchMethodException) {
                        } catch (e: ClassCastException) {
                        }
                    }
                }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("There is no generic of ViewBinding.")
    }

    /** Data bindings (those with setLifecycleOwner) follow the owner's lifecycle. */
    fun attachOwner(binding: ViewBinding, owner: LifecycleOwner) {
        binding.javaClass.methods.firstOrNull { it.name == "setLifecycleOwner" && it.parameterTypes.size == 1 }
            ?.invoke(binding, owner)
    }
}
