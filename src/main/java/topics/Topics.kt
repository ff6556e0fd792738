/*
 * Wraps a list of topics and compares lists without regard to order.
 */
package topics

import java.util.Objects

class Topics(val topics: List<TopicData>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topics) return false
        // Sizes and sets must both match: [a, b] equals [b, a], and [a, a, b] also equals [a, b,
        // b], since both have size 3 and the set {a, b}.
        return other.topics.size == topics.size && topics.toSet() == other.topics.toSet()
    }

    override fun hashCode(): Int {
        return Objects.hash(topics.size, topics.toSet())
    }

    override fun toString(): String {
        return "Topics=$topics"
    }
}
