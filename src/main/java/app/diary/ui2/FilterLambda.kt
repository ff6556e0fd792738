/*
 * A one-argument function whose mode decides what happens with query. Modes 0 and 1 set query as
 * the content description of a semantics receiver. Any other mode returns whether a zip entry
 * matches query.
 */
package app.diary.ui2

import androidx.glance.semantics.SemanticsPropertyReceiver
import androidx.glance.semantics.contentDescription
import java.util.zip.ZipEntry

class FilterLambda(
    private val query: String,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = query
                return Unit
            }

            1 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = query
                return Unit
            }

            else -> {
                // The match is case-sensitive. For example, query "a.png" matches "a.png" and
                // "img/a.png" but not "xa.png" or any directory entry.
                val item = p1 as ZipEntry
                // Matches a file entry by its full name or by its last path segment
                return !item.isDirectory && (item.name == query || item.name.endsWith("/$query", false))
            }
        }
    }
}
