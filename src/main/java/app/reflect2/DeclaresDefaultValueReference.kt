/*
 * Exposes ValueParameterDescriptor.declaresDefaultValue as a one-argument predicate. The name,
 * owner and signature describe that member to Kotlin reflection.
 */
package app.reflect2

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

// Function reference to ValueParameterDescriptor::declaresDefaultValue.
internal object DeclaresDefaultValueReference : FunctionReference(1), (ValueParameterDescriptor) -> Boolean {
    override val name: String
        get() = "declaresDefaultValue"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ValueParameterDescriptor::class.java)

    /**
     * The JVM descriptor means no parameters and a boolean result.
     */
    override fun getSignature(): String = "declaresDefaultValue()Z"

    override fun invoke(descriptor: ValueParameterDescriptor): Boolean = descriptor.declaresDefaultValue()
}
