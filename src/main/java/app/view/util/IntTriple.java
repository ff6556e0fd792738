/*
 * Mutable holder of three ints; the no-argument constructor leaves all three at 0.
 */
package app.view.util;

public final class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple(int i, int i2, int i3) {
        this.first = i;
        this.second = i2;
        this.third = i3;
    }

    public IntTriple() {
    }
}
