/*
 * Value holder that pairs an entries list with an int emptyTextRes and derives equals, hashCode
 * and toString from both fields.
 */
package emmo.diary.app.adapter;

import java.util.ArrayList;

public final class Page {

    public final ArrayList entries;
    public final int emptyTextRes;

    public Page(int emptyTextRes, ArrayList entries) {
        this.entries = entries;
        this.emptyTextRes = emptyTextRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Page) {
            Page other = (Page) obj;
            return this.entries.equals(other.entries)
                && emptyTextRes == other.emptyTextRes;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal pages hash alike because both fields are combined; for example, an entries hash of
        // 1 and emptyTextRes 5 give 1*31+5 = 36. entries must be non-null, and changing the list's
        // contents changes the hash.
        return entries.hashCode() * 31 + emptyTextRes;
    }

    @Override
    public final String toString() {
        return "Page(entries=" + entries + ", emptyTextRes=" + emptyTextRes + ")";
    }
}
