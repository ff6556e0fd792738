/*
 * Abstract base type; every concrete subclass must supply a name through name().
 */
package app.net.result;

public abstract class PalTemplate {
    public abstract String name();
}
