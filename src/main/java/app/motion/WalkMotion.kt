package app.motion

import app.diary.ui.WanderPoint

/** Walk state of a wandering figure: where it stands, the waypoints still ahead and its pace. */
class WalkMotion {
    lateinit var tracker: WanderPoint
    var owners: List<WanderPoint> = emptyList()
    var sameLoopProgress = 0f
    var oppositeDirectionScale = 0f

    /** True while waypoints remain. */
    val engaged: Boolean get() = owners.isNotEmpty()
}
