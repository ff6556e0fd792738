package app.reflect;

import kotlin.jvm.functions.Function0;

/**
 * Accessor reflection usable as Function0, returned by MutablePropertyReflect.getGetter.
 */
public interface PropertySetterReflect extends FunctionReflectBase, Function0 {
    
}
