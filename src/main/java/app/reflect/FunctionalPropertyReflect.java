/*
 * Property reflection that adds a getFunction accessor returning a FunctionReflect.
 */
package app.reflect;

public interface FunctionalPropertyReflect extends PropertyReflect {
    FunctionReflect getFunction();
}
