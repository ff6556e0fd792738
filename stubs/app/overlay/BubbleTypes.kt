// Replacement for HappyBubble's pointer direction and edge-tap listener, used by
// emmo.diary.app.view.happybubble.BubbleLayout.
package app.overlay

/** The side the bubble's pointer sits on. */
enum class LookDirection { LEFT, TOP, RIGHT, BOTTOM }

/** Told when a tap lands outside the bubble body. */
interface OverlayListener {
    fun onDismiss()
}
