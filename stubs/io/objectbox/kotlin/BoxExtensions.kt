// Replacement for ObjectBox's Kotlin extensions: box.query { conditions } builds the query.
package io.objectbox.kotlin

import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

inline fun <T> Box<T>.query(block: QueryBuilder<T>.() -> Unit): Query<T> {
    val builder = query()
    builder.block()
    return builder.build()
}
