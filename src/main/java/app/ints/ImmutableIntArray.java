/*
 * Wraps an int array with its length and gives it value semantics: toString prints the elements,
 * equals compares them pair by pair, and hashCode folds them with the same 31-multiplier scheme as
 * Arrays.hashCode, so equal contents give equal hashes.
 */
package app.ints;

import e5.z_2;

import java.io.Serializable;

public final class ImmutableIntArray implements Serializable {
    public final int[] elements;
    public final int size;

    public static final int ZERO;

    static {
        ZERO = 0;
        // builds an empty instance that is not kept
        new ImmutableIntArray(new int[0]);
    }

    public ImmutableIntArray(int[] arr) {
        this.elements = arr;
        this.size = arr.length;
    }

    @Override
    public final String toString() {
        // An empty array prints as "[]"; otherwise {1, 2, 3} becomes "[1, 2, 3]", with the first
        // element written before the loop so only later ones get a separator.
        if (size == 0) return "[]";
        StringBuilder sb = new StringBuilder(size * 5);
        sb.append('[').append(elements[0]);
        for (int i = 1; i < size; i++) {
            sb.append(", ").append(elements[i]);
        }
        sb.append(']');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof ImmutableIntArray) {
            ImmutableIntArray tmp = (ImmutableIntArray) obj;
            // Different lengths can never match, so this exits before the element loop runs.
            if (tmp.size != size) return false;
            for (int i = 0; i < size; i++) {
                z_2.h(i, size);
                int r = elements[i];
                z_2.h(i, tmp.size);
                if (r != tmp.elements[i]) return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and wraps on int overflow; {1, 2} gives 1*31+1 = 32, then 32*31+2 = 994.
        int r = 1;
        for (int i = 0; i < size; i++) {
            r = r * 31 + elements[i];
        }
        return r;
    }

}
