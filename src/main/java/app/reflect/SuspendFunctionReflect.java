/*
 * Function reflection that is also a two-argument Kotlin function; it adds no members.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface SuspendFunctionReflect extends FunctionReflect, Function2 {
    
}
