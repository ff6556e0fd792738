/*
 * Defines a list header item identified only by its title: two HeaderItems with equal titles are
 * equal and hash alike.
 */
package emmo.diary.app.adapter

class HeaderItem(
    val title: String
) : BaseViewItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderItem) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "Header(title=$title)"
    }
}
