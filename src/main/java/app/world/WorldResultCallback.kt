package app.world

/** Runs after the contact header's MBTI was saved: the list is rebuilt so the header shows it. */
class WorldResultCallback(private val fragment: MainFlowerFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (fragment.view == null) return
        fragment.viewModel.rebuildList()
    }
}
