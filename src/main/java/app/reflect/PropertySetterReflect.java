package app.reflect;

import functions.Callback2;

/**
 * Accessor reflection usable as Callback2, returned by MutablePropertyReflect.getGetter.
 */
public interface PropertySetterReflect extends FunctionReflectBase, Callback2 {
    
}
