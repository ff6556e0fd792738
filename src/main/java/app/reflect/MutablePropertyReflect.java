/*
 * Property reflection callable with no arguments, whose getter is narrowed to
 * PropertySetterReflect.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface MutablePropertyReflect extends PropertyReflect, Function0 {
    PropertySetterReflect getGetter();
}
