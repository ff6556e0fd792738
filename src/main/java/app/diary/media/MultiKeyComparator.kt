/*
 * Comparator whose mode picks both the key to compare and the type both arguments are cast to; a
 * mode that does not match T fails with ClassCastException on the first compare.
 */
package app.diary.media

import app.content.InsAttachWrapper
import java.util.Comparator

// mode 0: by range start; 1: integers descending; 2: by diary sort key descending; otherwise URL keys last.
class MultiKeyComparator<T>(private val mode: Int) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val r = when (mode) {
            0 -> {
                val firstRange = o1 as DiaryColorRange
                val firstStart = firstRange.start
                val secondRange = o2 as DiaryColorRange
                val secondStart = secondRange.start
                compareValues(firstStart, secondStart)
            }
            1 -> {
                // Arguments are swapped for descending order; because compareValues ranks null
                // lowest, nulls sort last.
                val second = o2 as Int?
                val first = o1 as Int?
                compareValues(second, first)
            }
            2 -> {
                // Swapped again, so larger diary dates come first.
                val secondWrapper = o2 as InsAttachWrapper
                val secondKey = secondWrapper.diary.date
                val firstWrapper = o1 as InsAttachWrapper
                val firstKey = firstWrapper.diary.date
                compareValues(secondKey, firstKey)
            }
            else -> {
                val firstEntry = o1 as Map.Entry<*, *>
                val firstKey = firstEntry.key as? String
                var isUrl = 0
                if (firstKey != null) {
                    val isHttps = firstKey.startsWith("https://", false)
                    val isWebUrl = isHttps || firstKey.startsWith("http://", false)
                    if (isWebUrl) isUrl = 1
                }
                val firstIsUrl = isUrl
                val secondEntry = o2 as Map.Entry<*, *>
                val secondKey = secondEntry.key as? String
                isUrl = 0
                if (secondKey != null) {
                    val isHttps = secondKey.startsWith("https://", false)
                    val isWebUrl = isHttps || secondKey.startsWith("http://", false)
                    if (isWebUrl) isUrl = 1
                }
                compareValues(firstIsUrl, isUrl)
            }
        }
        return r
    }

}
