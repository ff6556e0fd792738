package app.world

/** UserListFragment's ad-change callback: the list is filtered again. */
class CommentFragment(private val fragment: UserListFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.applyFilter()
    }
}
