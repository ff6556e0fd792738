/*
 * Keeps one TrackedWork per WorkGenerationalId in insertion order. track only registers an entry's
 * first id, getOrCreate creates on lookup, and neither replaces an existing object. remove drops
 * one id, and removeByWorkSpecId drops every generation that shares a spec id.
 */
package app.task

import androidx.work.impl.model.WorkGenerationalId
import app.model.IdEntry

// both kinds start with an empty map
class WorkRegistry(kind: Int) {
    @JvmField
    val workMap: LinkedHashMap<Any, Any> = LinkedHashMap()

    fun track(work: IdEntry) {
        val keys = work.ids
        if (keys.isNotEmpty() && !workMap.containsKey(keys[0])) {
            workMap[keys[0]] = TrackedWork(keys[0] as WorkGenerationalId)
        }
    }

    fun remove(id: WorkGenerationalId): TrackedWork? = workMap.remove(id) as TrackedWork?

    @Suppress("UNCHECKED_CAST")
    fun removeByWorkSpecId(workSpecId: String): List<TrackedWork> {
        val matched = LinkedHashMap<WorkGenerationalId, Any>()
        for ((key, value) in workMap) {
            if ((key as WorkGenerationalId).workSpecId == workSpecId) matched[key] = value
        }
        // Keys are removed only after the loop, because removing from workMap while iterating it
        // would throw ConcurrentModificationException.
        for (key in matched.keys) workMap.remove(key)
        return matched.values.toList() as List<TrackedWork>
    }

    fun getOrCreate(id: WorkGenerationalId): TrackedWork = workMap.getOrPut(id) { TrackedWork(id) } as TrackedWork
}
