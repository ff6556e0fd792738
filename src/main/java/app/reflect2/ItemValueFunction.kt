/*
 * A one-argument lambda that returns h_4() of a j.
 */
package app.reflect2

import U9.j
import kotlin.jvm.internal.Lambda

internal object ItemValueFunction : Lambda<Any?>(1), (j) -> Any? {
    override fun invoke(item: j): Any? = item.h_4()
}
