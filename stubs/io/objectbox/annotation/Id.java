// Replacement for ObjectBox's @Id: marks the long field that holds an object's id (0 = not yet stored).
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    /** True when the app sets ids itself; put then keeps any id it is given. */
    boolean assignable() default false;
}
