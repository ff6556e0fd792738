package app.world

/** Flower screen callbacks: kind 2 runs when the flower overlay closed, and forgets it. */
class FlowerFragmentCallback(private val fragment: FlowerFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.overlay = null
    }
}
