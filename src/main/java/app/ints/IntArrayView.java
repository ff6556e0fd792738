/*
 * Presents the slice from start (inclusive) to end (exclusive) of a shared int array as a List of
 * Integer. Every index a caller passes is relative to start, reads box the stored int, and set
 * writes straight into the backing array, so every view over that array sees the change. subList
 * builds another view over the same array rather than copying it, and searches turn absolute array
 * positions back into view indexes.
 */
package app.ints;

import e5.z_2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
    public final int[] elements;
    public final int start;
    public final int end;

    public IntArrayView(int[] array, int start, int end) {
        super();
        this.elements = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean contains(Object o) {
        // Only Integer targets can match; any other object, including null, yields false.
        if (o instanceof Integer) {
            int target = (Integer) o;
            for (int i = start; i < end; i++) {
                if (elements[i] == target) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof IntArrayView) {
            IntArrayView tmp = (IntArrayView) obj;
            int size = size();
            if (tmp.size() != size) return false;
            // Walks both views by relative position, since the two may start at different offsets
            // in their arrays.
            for (int i = 0; i < size; i++) {
                int a2 = elements[start + i];
                int b2 = tmp.elements[tmp.start + i];
                if (a2 != b2) {
                    return false;
                }
            }
            return true;
        }
        // Any other object goes to AbstractList's element-by-element comparison.
        return super.equals(obj);
    }

    @Override
    public Object get(int index) {
        z_2.h(index, size());
        // Shifts the relative index by start; with start 2, get(1) reads elements[3].
        return elements[start + index];
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold as List.hashCode over Integer values, so it agrees with the
        // AbstractList equality used for other list types.
        int r = 1;
        for (int i = start; i < end; i++) {
            r = 31 * r + elements[i];
        }
        return r;
    }

    @Override
    public int indexOf(Object o) {
        if (o instanceof Integer) {
            int target = (Integer) o;
            int index = -1;
            for (int i = start; i < end; i++) {
                if (elements[i] == target) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // Converts the absolute array position back to a view index; start 2 and a match
                // at elements[5] give 3.
                return index - start;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int lastIndexOf(Object o) {
        if (o instanceof Integer) {
            int target = (Integer) o;
            int index = -1;
            // Scans backward from end - 1, so the highest matching position is found first.
            for (int i = end - 1; i >= start; i--) {
                if (elements[i] == target) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                return index - start;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public Object set(int index, Object element) {
        // A non-Integer element fails this cast with ClassCastException before the array is
        // touched.
        Integer tmp = (Integer) element;
        z_2.h(index, size());
        int i = elements[index + start];
        // A null element throws NullPointerException here, after the old value is read but before
        // the array is written.
        tmp.getClass();
        elements[index + start] = tmp;
        // Returns the previous value, boxed, as List.set requires.
        return i;
    }

    @Override
    public int size() {
        return end - start;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        z_2.k(fromIndex, toIndex, size());
        // Equal bounds give the shared empty list; otherwise the bounds shift by start, so
        // subList(1, 3) on a view starting at 2 covers elements[3] and elements[4].
        return fromIndex == toIndex
                ? Collections.EMPTY_LIST
                : new IntArrayView(elements, fromIndex + start, toIndex + start);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[').append(elements[start]);
        for (int i = start + 1; i < end; i++) {
            sb.append(", ").append(elements[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
