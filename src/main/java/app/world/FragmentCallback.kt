package app.world

/** DiaryListFragment's ad-change callback: the grid is filtered again. */
class FragmentCallback(private val fragment: DiaryListFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.refreshItems()
    }
}
