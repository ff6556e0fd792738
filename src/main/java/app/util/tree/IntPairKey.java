/*
 * Mutable pair of ints ordered by first, then second: (1,9) sorts before (2,0), and (3,4) before
 * (3,5).
 */
package app.util.tree;

public final class IntPairKey implements Comparable { 
    public int first, second;

    @Override
    public final int compareTo(Object value) {
        IntPairKey other = (IntPairKey) value;
        int mine = this.first;
        int theirs = other.first;

        // Uses comparisons, not subtraction, so values such as Integer.MIN_VALUE cannot overflow
        // the result.
        if (mine >= theirs) {
            if (mine == theirs) {
                mine = this.second;
                theirs = other.second;
                if (mine < theirs) {
                    return -1;
                }

                if (mine == theirs) {
                    return 0;
                }
            } 
            return 1;
        }

        return -1;
    }
}
