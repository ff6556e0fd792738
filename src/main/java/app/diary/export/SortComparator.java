package app.diary.export;

import C3.B_2;

import U9.n_2;
import U9.o_2;

import app.codec.YearCount;

import app.content.AttachAttr;

import app.points.PointItem;
import app.ranking.ScoredEntry;
import app.regions.BoxItem;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.q_2;
import androidx.recyclerview.widget.z_2;

import d0.L_2;
import d0.V_2;

import app.net.result.StickerStoreGroup;
import app.net.result.StickerStoreItem;
import app.net.result.PWPlacedItem;

import emmo.diary.app.entity.db.Emj;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.WeakHashMap;

import kotlin.reflect.KParameter;

/**
 * One comparator for many orderings; kind picks the branch, and any kind not matched below falls
 * through to the ScoredEntry case.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        if (kind == 0) {
            AttachAttr q1 = (AttachAttr) o1;
            AttachAttr q2 = (AttachAttr) o2;
            int i1 = B_2.k(q1.start, q2.start);
            return i1;
        }

        if (kind == 1) {
            YearCount year1 = (YearCount) o1;
            YearCount year2 = (YearCount) o2;
            // Arguments are passed in reverse order compared with the other branches, so this
            // ordering is reversed.
            int i2 = B_2.k(year2.year, year1.year);
            return i2;
        }

        if (kind == 2) {
            AttachAttr attr1 = (AttachAttr) o1;
            AttachAttr attr2 = (AttachAttr) o2;
            // Same ordering as kind 0.
            int i3 = B_2.k(attr1.start, attr2.start);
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
            // Same name with unrelated or identical return types compares equal.
            return 0;
        }

        if (kind == 4) {
            StickerStoreGroup g = (StickerStoreGroup) o1;
            StickerStoreGroup g2 = (StickerStoreGroup) o2;
            int i4 = B_2.k(g.sort, g2.sort);
            return i4;
        }

        if (kind == 5) {
            StickerStoreItem item1 = (StickerStoreItem) o1;
            StickerStoreItem item2 = (StickerStoreItem) o2;
            int i5 = B_2.k(item1.sortOrder, item2.sortOrder);
            return i5;
        }

        if (kind == 6) {
            I.g_2 entry1 = (I.g_2) o1;
            I.g_2 entry2 = (I.g_2) o2;
            int i6 = entry1.c - entry2.c;
            return i6;
        }

        if (kind == 7) {
            View z = (View) o1;
            View z2 = (View) o2;
            // Views ordered by their current top edge, smallest first.
            int i7 = z.getTop() - z2.getTop();
            return i7;
        }

        if (kind == 8) {
            Method method1 = (Method) o1;
            Method method2 = (Method) o2;
            // Compares by name only, unlike kind 3, which also weighs return types.
            int i8 = B_2.k(method1.getName(), method2.getName());
            return i8;
        }

        if (kind == 9) {
            KParameter kParameter1 = (KParameter) o1;
            KParameter kParameter2 = (KParameter) o2;
            int i9 = B_2.k(kParameter1.getName(), kParameter2.getName());
            return i9;
        }

        if (kind == 10) {
            n_2 e2 = (n_2) o1;
            n_2 e3 = (n_2) o2;
            Integer num = o_2.b(e2, e3);
            // A null result from the helper is treated as equal.
            return num != null ? num.intValue() : 0;
        }

        if (kind == 11) {
            View view = (View) o1;
            View view2 = (View) o2;
            WeakHashMap weakHashMap = V_2.a;
            float n = L_2.g(view);
            float n2 = L_2.g(view2);
            // The larger value sorts first, so the order is descending.
            int i10 = n > n2 ? -1 : n < n2 ? 1 : 0;
            return i10;
        }

        if (kind == 12) {
            PWPlacedItem placedWindow1 = (PWPlacedItem) o1;
            PWPlacedItem placedWindow2 = (PWPlacedItem) o2;
            int i11 = B_2.k(placedWindow1.zIndex, placedWindow2.zIndex);
            return i11;
        }

        if (kind == 13) {
            PointItem t1 = (PointItem) o1;
            PointItem t2 = (PointItem) o2;
            PointF p = t1.point;
            float f1 = p.y;
            PointF p2 = t2.point;
            float f2 = p2.y;

            // Smaller y first; on equal y, smaller x first. Everything else returns 1, identical
            // points included, so 0 is never returned.
            if (!(f1 < f2)) {
                if ((!(p.y == p2.y)) || !(p.x < p2.x)) return 1;
            }

            return -1;
        }

        if (kind == 14) {
            BoxItem box1 = (BoxItem) o1;
            BoxItem box2 = (BoxItem) o2;

            // Same rule as kind 13, using top() and left().
            if (!(box1.top() < box2.top())) {
                if ((!(box1.top() == box2.top())) || !(box1.left() < box2.left())) return 1;
            }

            return -1;
        }

        if (kind == 15) {
            q_2 item1 = (q_2) o1;
            q_2 item2 = (q_2) o2;
            int i15 = item1.a - item2.a;
            return i15;
        }

        if (kind == 16) {
            z_2 w = (z_2) o1;
            z_2 w2 = (z_2) o2;

            // Entries with non-null d come first, then those with a set, then larger b, then
            // smaller c.
            if (w.d == null ^ w2.d == null) {
                if (w.d != null) {
                    return -1;
                }
                return 1;
            } else if (w.a != w2.a) {

                if (w.a) {
                    return -1;
                }

                return 1;
            } else {
                // Operands reversed: larger b sorts first.
                int i16 = w2.b - w.b;
                if (i16 != 0) return i16;
                int i17 = w.c - w2.c;
                if (i17 != 0) return i17;
            }

            return 0;
        }

        if (kind == 17) {
            // Natural ordering; both arguments must be mutually Comparable or a ClassCastException
            // is thrown.
            return ((Comparable) o1).compareTo((Comparable) o2);
        }

        if (kind == 18) {
            w2.d_2 span1 = (w2.d_2) o1;
            w2.d_2 span2 = (w2.d_2) o2;
            int i18 = span1.b - span2.b;
            return i18;
        }

        if (kind == 19) {
            Emj emoji1 = (Emj) o1;
            Emj emoji2 = (Emj) o2;
            // Kinds 19 to 23 all compare Emj by index and give the same ordering.
            int i19 = B_2.k(emoji1.getIndex(), emoji2.getIndex());
            return i19;
        }

        if (kind == 20) {
            Emj emoji3 = (Emj) o1;
            Emj emoji4 = (Emj) o2;
            int i20 = B_2.k(emoji3.getIndex(), emoji4.getIndex());
            return i20;
        }

        if (kind == 21) {
            Emj emoji5 = (Emj) o1;
            Emj emoji6 = (Emj) o2;
            int i21 = B_2.k(emoji5.getIndex(), emoji6.getIndex());
            return i21;
        }

        if (kind == 22) {
            Emj emoji7 = (Emj) o1;
            Emj emoji8 = (Emj) o2;
            int i22 = B_2.k(emoji7.getIndex(), emoji8.getIndex());
            return i22;
        }

        if (kind == 23) {
            Emj emoji9 = (Emj) o1;
            Emj emoji10 = (Emj) o2;
            int i23 = B_2.k(emoji9.getIndex(), emoji10.getIndex());
            return i23;
        }

        ScoredEntry y1 = (ScoredEntry) o1;
        ScoredEntry y2 = (ScoredEntry) o2;
        // Returns 1 or 0, never -1: only a strictly greater score is ordered after the other.
        return y1.score > y2.score ? 1 : 0;
    }
}
