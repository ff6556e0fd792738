package itemtype

import app.content.DividerItem
import app.content.FriendListItem
import app.content.Section

/**
 * Row types of the friend search lists. Kind 26, the new-friend list: 0 the leading divider,
 * 1 a section title, 2 a user. Kind 28, the search results: the row's own type. Kind 24, the
 * ranking lists: 1, 2 and 3 for the first three places, 4 for the rest.
 */
class WindowInsetsCallback(private val kind: Int) : (Int, List<Any>) -> Int {
    override fun invoke(position: Int, list: List<Any>): Int {
        if (kind == 24) return if (position < 3) position + 1 else 4
        val item = list[position]
        return if (kind == 28) (item as FriendListItem).type
        else when (item) {
            DividerItem -> 0
            is Section -> 1
            else -> 2
        }
    }
}
