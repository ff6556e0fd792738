package itemtype

import app.content.DividerItem
import app.content.FriendListItem
import app.content.Section

/**
 * Row types of the friend search lists. Kind 26, the new-friend list: 0 the leading divider,
 * 1 a section title, 2 a user. Kind 28, the search results: the row's own type.
 */
class WindowInsetsCallback(private val kind: Int) : (Int, List<Any>) -> Int {
    override fun invoke(position: Int, list: List<Any>): Int {
        val item = list[position]
        return if (kind == 28) (item as FriendListItem).type
        else when (item) {
            DividerItem -> 0
            is Section -> 1
            else -> 2
        }
    }
}
