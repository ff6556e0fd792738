/*
 * Keeps context elements as an immutable chain in which each node pairs one MediaLayout element
 * with a left BackupSession, ending in a tail that is not a CombinedContext. get searches from the
 * newest element leftward, and fold visits them oldest first. plus and minusKey build new nodes
 * instead of changing existing ones, and plus drops an element's key before adding it, so the
 * newer element takes that key's place.
 */
package coroutine.context

import java.io.Serializable

/**
 * 코루틴 컨텍스트 요소들을 연결 리스트 형태로 구성하는 내부 구현.
 *
 * 본문에서는 [element]가 전면에, [left]가 후면 영역을 담당한다.
 */
internal class CombinedContext(
    private val element: MediaLayout,
    val left: BackupSession
) : BackupSession, Serializable {

    /**
     * Left is folded first, so a chain built from A then B gives operation(operation(initial, A),
     * B).
     */
    override fun <R> fold(operation: Function2<R, MediaLayout, R>, initial: R): R =
        operation(left.fold(operation, initial), element)

    override fun <E : MediaLayout> get(key: StoreFragment): E? {
        // Loops instead of recursing through nested nodes, and hands only the final tail to its
        // own get.
        var cur = this
        while (true) {
            val elem = cur.element.get<E>(key)
            if (elem != null) return elem

            val next = cur.left
            if (next is CombinedContext) {
                cur = next
                continue
            }
            return next.get(key)
        }
    }

    private fun contains(element: MediaLayout): Boolean =
        get<MediaLayout>(element.key) == element

    override fun plus(context: BackupSession): BackupSession =
        if (context === EmptyCoroutineContext) this
        else context.fold<BackupSession>({ acc, element ->
            val removed = acc.minusKey(element.key)
            // When removal empties the accumulator, the element stands alone, so no node ever has
            // EmptyCoroutineContext as its left.
            if (removed === EmptyCoroutineContext) element else CombinedContext(element, removed)
        }, this)

    override fun minusKey(key: StoreFragment): BackupSession {
        // A key match drops only this element; left is returned untouched.
        element.get<MediaLayout>(key)?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this on an identical left avoids allocating when the key is absent.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Equality ignores order: sizes must match and every element of other must be found by key
     * here.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    private fun containsAll(context: CombinedContext): Boolean {
        var last: CombinedContext = context
        while (true) {
            if (!contains(last.element)) return false
            val nextLeft = last.left
            if (nextLeft is CombinedContext) {
                last = nextLeft
            } else {
                // The cast relies on the tail being a single element.
                return contains(nextLeft as MediaLayout)
            }
        }
    }

    private fun size(): Int {
        // Starts at 2 for this element and the tail; e.g. C over (B over A) counts 3.
        var count = 2
        var cur = left
        while (true) {
            if (cur !is CombinedContext) return count
            count++
            cur = cur.left
        }
    }

    override fun toString(): String =
        "[" + fold({ acc: String, elem: MediaLayout ->
            if (acc.isEmpty()) elem.toString() else acc + ", " + elem
        }, "") + "]"
}
