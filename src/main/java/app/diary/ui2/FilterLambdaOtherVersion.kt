// Branches of FilterLambda written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package app.diary.ui2

import filter.FilterItem

internal fun otherVersionKind2(query: String, p1: Any?): Any? {
    when (2) {
            2 -> {
                val item = p1 as FilterItem
                // "all" matches everything. Any other query is a case-sensitive substring match on
                // the category name.
                return query == "all" || item.entry.category.name.contains(query)
            }
    }
}
