/*
 * Compares File objects by a mode fixed at construction. Order 1 sorts newest lastModified first;
 * any other value sorts by name, ascending.
 */
package app.backup;

import app.util2.AppUtils;

import java.io.File;
import java.util.Comparator;

public final class FileOrderComparator
implements Comparator {
    public final int order;

    public FileOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (this.order) {
            case 0: {
                return AppUtils.compareNullable(((File)object).getName(), ((File)object2).getName());
            }
            case 1: {
                // The arguments are swapped so larger timestamps come first: a file modified at
                // 2000 sorts before one modified at 1000.
                return AppUtils.compareNullable(((File)object2).lastModified(), ((File)object).lastModified());
            }
            default: {
                return AppUtils.compareNullable(((File)object).getName(), ((File)object2).getName());
            }
        }
    }
}
