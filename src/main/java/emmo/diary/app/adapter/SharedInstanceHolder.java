/*
 * Exposes one eagerly created shared instance; the class itself has no state or behavior.
 */
package emmo.diary.app.adapter;

public final class SharedInstanceHolder {
    public static final SharedInstanceHolder instance = new SharedInstanceHolder();
}
