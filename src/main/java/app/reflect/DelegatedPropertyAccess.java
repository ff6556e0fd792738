/*
 * Property reflection that is also a one-argument Kotlin function, exposing a receiver's value,
 * its delegate and the getter.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface DelegatedPropertyAccess extends PropertyReflect, Function1 {
    Object get(Object receiver);
    
    Object getDelegate(Object receiver);

    GetterReflect getGetter();
}
