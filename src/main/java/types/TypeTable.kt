/*
 * Holds a list of types and exposes it as a timeline with one entry at offset 0. The proto
 * constructor copies the table's types and, when flag bit 0 is set, rebuilds those at or after
 * firstNullable as nullable. The other constructors keep the given list, with the ArrayList one
 * wrapped in a read-only view.
 */
package types

import checks.Preconditions
import kotlin.NoWhenBranchMatchedException
import metadata.TypeProto
import metadata.TypeTableProto
import timeline.EventTimeline
import java.util.Collections

class TypeTable : EventTimeline {
    val types: List<Any?>

    constructor(typeTable: TypeTableProto) {
        var types: List<TypeProto> = typeTable.typeList
        // Bit 0 of the flags marks that firstNullable is set; types from that index on are rebuilt as nullable.
        if ((typeTable.flags and 1) == 1) {
            val firstNullable = typeTable.firstNullable
            // Example: with firstNullable 2 and four types, indexes 2 and 3 are rebuilt while 0
            // and 1 pass through unchanged. A firstNullable past the end leaves every type as
            // given.
            types = types.mapIndexed { index, type ->
                when {
                    index >= firstNullable -> {
                        val builder = TypeProto.newBuilder(type)
                        builder.flags = builder.flags or 2
                        builder.nullable = true
                        val nullableType = builder.buildPartial()
                        // buildPartial skips the completeness check, so the check is done here and
                        // an incomplete type throws.
                        if (!nullableType.isInitialized()) {
                            throw NoWhenBranchMatchedException()
                        }
                        nullableType
                    }
                    else -> {
                        type
                    }
                }
            }
        }
        this.types = types
    }

    constructor(types: List<Any?>) {
        this.types = types
    }

    constructor(types: ArrayList<*>) {
        this.types = Collections.unmodifiableList(types)
    }

    fun getType(index: Int): TypeProto {
        // The cast is unchecked, so it holds only for lists whose entries are TypeProto.
        return types[index] as TypeProto
    }

    override fun indexFor(index: Long): Int {
        // Any negative position maps to entry 0, and zero or above gives -1.
        return if (index < 0L) 0 else -1
    }

    override fun getOffset(index: Int): Long {
        Preconditions.checkArgument(index == 0)
        return 0L
    }

    override fun count() = 1

    override fun typesFrom(index: Long): List<Any?> {
        // Non-negative positions see every type, and negative ones see an empty list.
        return if (index >= 0L) types else Collections.emptyList()
    }
}
