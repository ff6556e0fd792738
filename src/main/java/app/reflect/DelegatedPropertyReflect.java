/*
 * Joins the delegated-access and functional property views, narrowing getFunction to return a
 * SuspendFunctionReflect.
 */
package app.reflect;

public interface DelegatedPropertyReflect extends DelegatedPropertyAccess, FunctionalPropertyReflect {
    SuspendFunctionReflect getFunction();
}
