/*
 * Extends Kotlin's KFunction without adding members; SuspendFunctionReflect builds on this type.
 */
package app.reflect;

import kotlin.reflect.KFunction;

public interface FunctionReflect extends KFunction {
    
}
