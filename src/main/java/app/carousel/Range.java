/*
 * Holds a float min and max; both constructors leave them at 0.
 */
package app.carousel;

public final class Range {
    public float max;
    public float min;

    public Range() {}

    public Range(int i) {}
}
