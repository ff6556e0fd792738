/*
 * Pairs a string id with a weakly held Activity, so an entry does not keep the Activity alive;
 * equality and hashing combine both fields.
 */
package app.pal.ui

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityEntry(
    val id: String,
    var activity: WeakReference<Activity?>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityEntry) return false
        if (id != other.id) return false
        // WeakReference keeps Object equality, so two entries wrapping one Activity in separate
        // references are unequal.
        if (activity != other.activity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + activity.hashCode()
        return result
    }

    override fun toString() = "Entry(id=$id, activity=$activity)"
}
