/*
 * Mutable pair of flags that start out opposite; later writes to either field are not mirrored in
 * the other.
 */
package app.sync2;

public final class NegatableFlag {
    public boolean selected;
    public boolean unselected;

    public NegatableFlag(boolean selected) {
        this.selected = selected;
        this.unselected = true ^ selected;
    }
}
