/*
 * Callable that runs $query against owner's WorkDatabase_Impl through O5.a_2.a0 and reads the
 * first column of the first row as a Boolean. Any non-zero value gives true, while zero or an
 * empty result gives false. The cursor is closed in finally on every path. The query is released
 * only when the callable is finalized, so one instance can be called repeatedly.
 */
package app.holder;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.concurrent.Callable;

public final class ExistsQueryCallable implements Callable {
    public final MapOwner owner;
    public final g2.q_2 $query;

    public ExistsQueryCallable(MapOwner owner, g2.q_2 query) {
        this.owner = owner;
        this.$query = query;
    }

    @Override
    public final Object call() {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.owner.database;
        g2.q_2 query = this.$query;

        Cursor cursor = O5.a_2.a0(database, query, false);
        try {
            if (cursor.moveToFirst()) {
                boolean z = false;
                // The column is read as an int, so the query must return a numeric first column,
                // e.g. 1 gives true and 0 gives false.
                if (cursor.getInt(0) != 0) {
                    z = true;
                }
                Boolean toBoolean = z;
                return toBoolean;
            }
            Boolean valueOf = Boolean.FALSE;
            return valueOf;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Finalization runs at a time the garbage collector picks, so release may happen late or
        // not at all.
        this.$query.release();
    }
}
