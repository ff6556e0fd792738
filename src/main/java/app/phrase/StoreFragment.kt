package app.phrase

/** Delayed action of a [PalWorldCompanionController]: 0 dismisses it, 1 hides the bubble, 2 hides the icon. */
class StoreFragment(private val controller: PalWorldCompanionController, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> controller.dismiss()
            1 -> controller.hideBubble()
            else -> controller.hideIcon()
        }
    }
}
