/*
 * Property reflection invokable with two arguments, narrowing its getter to SuspendGetterReflect.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface SuspendPropertyReflect extends PropertyReflect, Function2 {
    SuspendGetterReflect getGetter();
}
