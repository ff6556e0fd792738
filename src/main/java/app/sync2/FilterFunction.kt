/*
 * Function whose result depends on kind: kind 0 casts to User and copies it with isLink "1" or "0"
 * from flag; any other kind returns flag or the item's placed-in-world state.
 */
package app.sync2

import app.content.User
import app.net.result.PWPlacedItem

class FilterFunction(private val flag: Boolean, private val kind: Int) : Function1<Any, Any> {

    /** Maps the incoming user/item model according to this lambda role. */
    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val user = value as User
                user.copy(isLink = if (flag) "1" else "0")
            }
            else -> {
                val item = value as PWPlacedItem
                flag || item.isPlacedInWorld
            }
        }
    }
}
