package app.reflect;

import functions.Callback2;

/**
 * Narrows getGetter here so that it returns PropertySetterReflect instead of the base.
 */
public interface MutablePropertyReflect extends PropertyReflect, Callback2 {
    PropertySetterReflect getGetter();
}
