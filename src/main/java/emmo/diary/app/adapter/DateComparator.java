/*
 * Orders NetAttachment objects by ascending location; as a raw Comparator, it throws
 * ClassCastException for any other type.
 */
package emmo.diary.app.adapter;

import app.diary.page.NetAttachment;

import java.util.Comparator;

public final class DateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Integer.compare(((NetAttachment) first).location, ((NetAttachment) second).location);
    }
}
