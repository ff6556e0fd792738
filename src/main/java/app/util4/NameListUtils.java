/*
 * Collects label names into the shared static pendingNames list. A name is skipped when
 * AppUtils.stringEqualsReverse matches it with one already in the list.
 */
package app.util4;

import labels.Label;

import app.task.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class NameListUtils {
    public static final ArrayList pendingNames = new ArrayList();

    /**
     * Each name is compared with the list as it grows, so later names from one call are also
     * checked against earlier ones from that call.
     */
    public static void addUniqueNames(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        loop0: while (it.hasNext()) {
            String name = ((Label) it.next()).getName();
            ArrayList arrayList2 = pendingNames;
            if (!arrayList2.isEmpty()) {
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    if (AppUtils.stringEqualsReverse(name, (String) it2.next())) {
                        // Jumps to the next input label, skipping the add.
                        continue loop0;
                    }
                }
            }
            arrayList2.add(name);
        }
    }
}
