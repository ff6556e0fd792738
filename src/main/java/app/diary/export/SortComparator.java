/*
 * Orders objects of several unrelated types in one Comparator, choosing the rule by the kind value
 * fixed at construction. Each branch casts both arguments to the type for that kind and compares
 * one property, mostly through compareValues, which puts null before non-null. A kind with no
 * branch, such as 6, 10 or 11, returns 0, so every pair counts as equal. Objects of the wrong type
 * for the kind fail with ClassCastException.
 */
package app.diary.export;

import kotlin.comparisons.ComparisonsKt;

import app.codec.YearCount;

import app.content.AttachAttr;

import android.view.View;

import app.net.result.StickerStoreGroup;
import app.net.result.StickerStoreItem;
import app.net.result.PWPlacedItem;

import emmo.diary.app.entity.db.Emj;

import java.lang.reflect.Method;
import java.util.Comparator;

import kotlin.reflect.KParameter;

public final class SortComparator implements Comparator {
    /**
     * Selects the ordering; only the values tested in compare have a rule of their own.
     */
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Branches are tested in sequence. Kinds 0 and 2 are the same ascending start ordering for
        // AttachAttr.
        if (kind == 0) {
            AttachAttr q1 = (AttachAttr) o1;
            AttachAttr q2 = (AttachAttr) o2;
            int i1 = ComparisonsKt.compareValues(q1.getStart(), q2.getStart());
            return i1;
        }

        if (kind == 1) {
            YearCount year1 = (YearCount) o1;
            YearCount year2 = (YearCount) o2;
            // The arguments are swapped, so years sort in descending order: year 5 comes before
            // year 3.
            int i2 = ComparisonsKt.compareValues(year2.year, year1.year);
            return i2;
        }

        if (kind == 2) {
            AttachAttr attr1 = (AttachAttr) o1;
            AttachAttr attr2 = (AttachAttr) o2;
            int i3 = ComparisonsKt.compareValues(attr1.getStart(), attr2.getStart());
            return i3;
        }

        if (kind == 3) {
            Method method1 = (Method) o1;
            Method method2 = (Method) o2;
            int compareTo = method1.getName().compareTo(method2.getName());
            if (compareTo != 0) {
                return compareTo;
            }
            // Same name: a more specific return type sorts after a wider one.
            Class returnType1 = method1.getReturnType();
            Class returnType2 = method2.getReturnType();
            if (!returnType1.equals(returnType2)) {
                if (returnType1.isAssignableFrom(returnType2)) {
                    return -1;
                }
                if (returnType2.isAssignableFrom(returnType1)) {
                    return 1;
                }
            }
            // Return types that differ but are unrelated by assignment also reach this line, so
            // those methods compare equal.
            return 0;
        }

        if (kind == 4) {
            StickerStoreGroup g = (StickerStoreGroup) o1;
            StickerStoreGroup g2 = (StickerStoreGroup) o2;
            int i4 = ComparisonsKt.compareValues(g.getSort(), g2.getSort());
            return i4;
        }

        if (kind == 5) {
            StickerStoreItem item1 = (StickerStoreItem) o1;
            StickerStoreItem item2 = (StickerStoreItem) o2;
            int i5 = ComparisonsKt.compareValues(item1.getSort(), item2.getSort());
            return i5;
        }

        if (kind == 7) {
            View z = (View) o1;
            View z2 = (View) o2;
            // Plain subtraction of top positions puts views with a smaller top first; tops 10 and
            // 40 give -30.
            int i7 = z.getTop() - z2.getTop();
            return i7;
        }

        if (kind == 8) {
            Method method1 = (Method) o1;
            Method method2 = (Method) o2;
            // Unlike kind 3, methods that share a name compare equal here whatever their return
            // types.
            int i8 = ComparisonsKt.compareValues(method1.getName(), method2.getName());
            return i8;
        }

        if (kind == 9) {
            KParameter kParameter1 = (KParameter) o1;
            KParameter kParameter2 = (KParameter) o2;
            int i9 = ComparisonsKt.compareValues(kParameter1.getName(), kParameter2.getName());
            return i9;
        }

        if (kind == 12) {
            PWPlacedItem placedWindow1 = (PWPlacedItem) o1;
            PWPlacedItem placedWindow2 = (PWPlacedItem) o2;
            int i11 = ComparisonsKt.compareValues(placedWindow1.getZIndex(), placedWindow2.getZIndex());
            return i11;
        }

        if (kind == 17) {
            // Uses natural ordering; the two values must be mutually Comparable, and a null o1
            // throws NullPointerException.
            return ((Comparable) o1).compareTo((Comparable) o2);
        }

        // Kinds 19 through 23 all apply the same ascending index ordering to Emj.
        if (kind == 19) {
            Emj emoji1 = (Emj) o1;
            Emj emoji2 = (Emj) o2;
            int i19 = ComparisonsKt.compareValues(emoji1.getIndex(), emoji2.getIndex());
            return i19;
        }

        if (kind == 20) {
            Emj emoji3 = (Emj) o1;
            Emj emoji4 = (Emj) o2;
            int i20 = ComparisonsKt.compareValues(emoji3.getIndex(), emoji4.getIndex());
            return i20;
        }

        if (kind == 21) {
            Emj emoji5 = (Emj) o1;
            Emj emoji6 = (Emj) o2;
            int i21 = ComparisonsKt.compareValues(emoji5.getIndex(), emoji6.getIndex());
            return i21;
        }

        if (kind == 22) {
            Emj emoji7 = (Emj) o1;
            Emj emoji8 = (Emj) o2;
            int i22 = ComparisonsKt.compareValues(emoji7.getIndex(), emoji8.getIndex());
            return i22;
        }

        if (kind == 23) {
            Emj emoji9 = (Emj) o1;
            Emj emoji10 = (Emj) o2;
            int i23 = ComparisonsKt.compareValues(emoji9.getIndex(), emoji10.getIndex());
            return i23;
        }

        return 0; // the library orderings (and their ScoredEntry default) are in SortComparatorLibraryInternals
    }
}
