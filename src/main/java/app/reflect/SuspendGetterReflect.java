/*
 * Getter reflection invokable as a two-argument Kotlin function, returned by
 * SuspendPropertyReflect.getGetter.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface SuspendGetterReflect extends FunctionReflectBase, Function2 {
    
}
