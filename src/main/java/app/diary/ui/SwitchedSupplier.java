/*
 * Zero-argument function whose work and result type depend on kind, applied to the object in
 * $initializer. Kind 0 refreshes flower animations on a WorldUniverseCanvasView and returns
 * q9.y_2.a. Kind 1 builds a text naming a type parameter and passes it with that parameter's upper
 * bounds to P5.l_2.O. Kind 2 unions, into a HashSet, the collections that scope.b and scope.c
 * return for each name from scope.e.j. Kind 3 returns the object as a List, and every other kind
 * groups the items of holder.a into an androidx.collection map.
 */
package app.diary.ui;

import emmo.diary.app.view.WorldUniverseCanvasView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SwitchedSupplier implements F9.a_2 {
    public final int kind;
    public final Object $initializer;

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj2 = this.$initializer;

        switch (i) {
            case 0: {
                int i2 = WorldUniverseCanvasView.INITIAL_INDEX;
                ((WorldUniverseCanvasView) obj2).updateFlowerAnimations();
                return q9.y_2.a;
            }

            case 1: {
                X9.g_2 parameter = (X9.g_2) obj2;
                // The text is "Scope for type parameter " plus the name from parameter.c.b().
                StringBuilder builder = new StringBuilder("Scope for type parameter ");
                builder.append(((sa.f_2) parameter.c).b());
                String description = builder.toString();
                return P5.l_2.O(((X9.i_2) parameter.d).getUpperBounds(), description);
            }

            case 2: {
                X9.q_2 scope = (X9.q_2) obj2;
                // A HashSet drops entries that both scope.b and scope.c return for a name, and
                // entries repeated across names.
                Collection collection = new HashSet<>();
                for (sa.f_2 name : (Set<sa.f_2>) scope.e.j.invoke()) {
                    // A null name goes to X9.q_2.h(5), and throw null raises a
                    // NullPointerException if that call returns.
                    if (name == null) {
                        X9.q_2.h(5);
                        throw null;
                    }
                    collection.addAll((Collection) scope.b.invoke(name));
                    collection.addAll((Collection) scope.c.invoke(name));
                }
                return collection;
            }

            case 3:
                return (List) obj2;

            default: {
                w.K_2 holder = (w.K_2) obj2;
                int size = holder.a.size();
                androidx.collection.u_2 map = new androidx.collection.u_2(size);

                ArrayList list = holder.a;
                int count = list.size();
                for (int i3 = 0; i3 < count; i3++) {
                    w.y_2 item = (w.y_2) list.get(i3);
                    Object value = item;
                    Object tag = item.b;
                    int id = item.a;
                    Object key;
                    // The key is the boxed id alone when the tag is null, otherwise a w.x_2 built
                    // from id and tag. So items with the same id but different tags land under
                    // separate keys.
                    if (tag != null) {
                        key = new w.x_2(id, item.b);
                    } else {
                        key = id;
                    }
                    int slot = map.d(key);
                    boolean absent = slot < 0;
                    // A negative slot counts as absent. Its complement is used below as the index
                    // to write, e.g. slot -3 writes at index 2.
                    Object existing = absent ? null : map.c[slot];
                    if (existing instanceof List && existing instanceof G9.a_2) {
                        boolean mutable = existing instanceof G9.b_2;
                    }
                    // The first item for a key is stored bare. A second item replaces it with a
                    // new androidx.collection.t_2 of capacity 2 holding both, and later items are
                    // appended to that group. A key with one item maps to the item, and one with
                    // several maps to a group.
                    if (existing != null) {
                        if (existing instanceof androidx.collection.t_2) {
                            androidx.collection.t_2 group = (androidx.collection.t_2) existing;
                            group.a(value);
                            value = group;
                        } else {
                            Object[] empty = androidx.collection.y_2.a;
                            androidx.collection.t_2 group = new androidx.collection.t_2(2);
                            group.a(existing);
                            group.a(value);
                            value = group;
                        }
                    }
                    if (absent) {
                        int inserted = ~slot;
                        map.b[inserted] = key;
                        map.c[inserted] = value;
                    } else {
                        map.c[slot] = value;
                    }
                }
                // The filled map is wrapped in y.a_2 and returned.
                return new y.a_2(map);
            }
        }
    }

    public SwitchedSupplier(Object obj, int i) {
        this.kind = i;
        this.$initializer = obj;
    }
}
