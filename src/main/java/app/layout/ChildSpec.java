/*
 * Holds a pair of leading and trailing flags that may not both be true, plus a shared default with
 * neither set.
 */
package app.layout;

public class ChildSpec {

    /**
     * Typed as the DefaultChildSpec subclass, so callers get that type without a cast.
     */
    public static final DefaultChildSpec DEFAULT;

    public final boolean leading;
    public final boolean trailing;

    static {
        DEFAULT = new DefaultChildSpec(false, false, -1);

        new ChildSpec(true, false, -1);

        new ChildSpec(false, true, 76);

        new ChildSpec(false, true, 64);
    }

    public ChildSpec(boolean lead, boolean trail, int flags) {
        this.leading = lead;
        this.trailing = trail;
        // leading and trailing are mutually exclusive
        if (lead && trail) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }
}
