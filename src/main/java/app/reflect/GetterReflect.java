/*
 * Getter reflection that is both a KFunction and a one-argument Kotlin function, adding no
 * members.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface GetterReflect extends FunctionReflectBase, Function1 {
    
}
