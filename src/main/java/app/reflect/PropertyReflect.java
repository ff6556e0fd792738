/*
 * Root property interface: a KCallable with a getter plus const and lateinit flags.
 */
package app.reflect;

import kotlin.reflect.KCallable;

public interface PropertyReflect extends KCallable {
    FunctionReflectBase getGetter();

    boolean isConst();

    boolean isLateinit();
}
