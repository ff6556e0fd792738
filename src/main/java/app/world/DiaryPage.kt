package app.world

/**
 * MainTabsFragment callbacks: kind 0 (the current tab tapped again) scrolls the current page to
 * the top, kind 1 shows the unread count on the title bar's right icon.
 */
class DiaryPage(private val fragment: MainTabsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) fragment.scrollCurrentToTop() else fragment.binding.textTitle.setRightBadge(value as Int?)
    }
}
