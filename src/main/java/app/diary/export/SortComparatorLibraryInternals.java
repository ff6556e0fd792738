/* Library internals moved out of SortComparator.compare word for word (recyclerview, ViewCompat, geometry and
* ranking orderings that no project caller asks for). Stays out of the build. */
package app.diary.export;

import U9.n_2;
import U9.o_2;
import app.points.PointItem;
import app.ranking.ScoredEntry;
import app.regions.BoxItem;
import android.graphics.PointF;
import androidx.recyclerview.widget.q_2;
import androidx.recyclerview.widget.z_2;
import d0.L_2;
import d0.V_2;
import java.util.WeakHashMap;

/**
 * Picks one ordering by kind, and each branch casts both arguments to its own type. Any kind not
 * listed here falls through to the ScoredEntry ordering at the end.
 */
abstract class SortComparatorLibraryInternals {
    public int kind;

    public final int compare(Object o1, Object o2) {
        if (kind == 6) {
            I.g_2 entry1 = (I.g_2) o1;
            I.g_2 entry2 = (I.g_2) o2;
            // Orders ascending by field c. For example, c values 3 and 7 give -4, so entry1 sorts
            // first.
            int i6 = entry1.c - entry2.c;
            return i6;
        }

        if (kind == 10) {
            n_2 e2 = (n_2) o1;
            n_2 e3 = (n_2) o2;
            // A null answer from o_2.b counts as equal.
            Integer num = o_2.b(e2, e3);
            return num != null ? num.intValue() : 0;
        }

        if (kind == 11) {
            View view = (View) o1;
            View view2 = (View) o2;
            WeakHashMap weakHashMap = V_2.a;
            float n = L_2.g(view);
            float n2 = L_2.g(view2);
            // Orders descending, so the view with the larger L_2.g value comes first. Equal values
            // give 0.
            int i10 = n > n2 ? -1 : n < n2 ? 1 : 0;
            return i10;
        }

        if (kind == 13) {
            PointItem t1 = (PointItem) o1;
            PointItem t2 = (PointItem) o2;
            PointF p = t1.point;
            float f1 = p.y;
            PointF p2 = t2.point;
            float f2 = p2.y;

            // The result is -1 when t1 has the smaller y, or the same y and the smaller x.
            // Otherwise it is 1. For example, points (5,2) and (3,2) share y, and 5 is not below
            // 3, so the result is 1.
            if (!(f1 < f2)) {
                if ((!(p.y == p2.y)) || !(p.x < p2.x)) return 1;
            }

            return -1;
        }

        if (kind == 14) {
            BoxItem box1 = (BoxItem) o1;
            BoxItem box2 = (BoxItem) o2;

            // The same rule as kind 13, with top in place of y and left in place of x.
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

            // An item with non-null d sorts first. When d does not decide, an item with a true
            // sorts first.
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
                // Past those two tests, b is compared descending and c ascending. Only when d, a,
                // b and c all tie does the result fall through to 0.
                int i16 = w2.b - w.b;
                if (i16 != 0) return i16;
                int i17 = w.c - w2.c;
                if (i17 != 0) return i17;
            }

            return 0;
        }

        if (kind == 18) {
            w2.d_2 span1 = (w2.d_2) o1;
            w2.d_2 span2 = (w2.d_2) o2;
            int i18 = span1.b - span2.b;
            return i18;
        }

        ScoredEntry y1 = (ScoredEntry) o1;
        ScoredEntry y2 = (ScoredEntry) o2;
        // Gives 1 only when y1's score is higher. Otherwise it gives 0, and it never gives a
        // negative value.
        return y1.score > y2.score ? 1 : 0;
    }
}
