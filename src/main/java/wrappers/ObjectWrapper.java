/*
 * Abstract wrapper that only forwards the wrapped object to ValueBase.
 */
package wrappers;

public abstract class ObjectWrapper extends ValueBase {
    public ObjectWrapper(Object obj) {
        super(obj);
    }

}
