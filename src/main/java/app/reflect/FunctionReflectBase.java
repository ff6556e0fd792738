/*
 * Extends Kotlin's KFunction without adding members; it is the getter type that sub-interfaces of
 * PropertyReflect narrow.
 */
package app.reflect;

import kotlin.reflect.KFunction;

public interface FunctionReflectBase extends KFunction {
    
}
