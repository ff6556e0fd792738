/*
 * Moves a palette view around a scene one frame at a time, as a Runnable reposted on the host's
 * animation callbacks at most about 30 times a second. Each frame takes the current WanderScene
 * from stateFactory and builds an ObstacleMap from it lazily. It places a WalkMotion on first use,
 * then plans routes by breadth-first search over the map's grid and shortens them by line of
 * sight. The tracker advances along each route, and the host is translated to follow it. start and
 * stop switch the loop on and off, while restart and resetPose clear the route and the pose when
 * the scene disappears or its geometry changes.
 */
package app.diary.ui

import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import app.motion.WalkMotion
import app.util.HashUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

class PaletteFollowAnimator(
    val host: FrameLayout,
    val pal: FrameLayout,
    val body: View,
    val headProvider: () -> View?,
    val useGraph: Boolean,
    val stateFactory: (unplaced: Boolean) -> WanderScene?,
) : Runnable {
    val density: Float get() = host.resources.displayMetrics.density

    var running = false
    var facing = 1f                                 // horizontal scale of the body
    var phase = 0f                                  // bounce phase accumulator
    /**
     * 0 means no frame since start or stop, so the next run uses a dt of 0.
     */
    var lastFrameTime = 0L
    /**
     * Compared by equality on each frame to detect a new scene.
     */
    var lastState: WanderScene? = null
    /**
     * Dropped whenever the scene changes, and rebuilt lazily once replanCountdown has run out.
     */
    var currentMap: ObstacleMap? = null
    var motion: WalkMotion? = null
    var atRest = true                               // no step has been planned yet
    var stepCountdown = 0f                          // seconds until the next step is planned
    var replanCountdown = 0f                        // seconds until the obstacle map may be built
    var maxStep = 28f                               // walking speed cap
    var stretch = 0f                                // 0 = rigid pose … 1 = full walking pose

    /**
     * Clears the route and its speed, delays the next plan by countdown seconds and returns to the
     * neutral pose; the tracker position is kept.
     */
    fun restart(countdown: Float) {
        motion?.let {
            it.owners = emptyList()
            it.sameLoopProgress = 0f
        }
        stepCountdown = countdown
        resetPose()
    }

    // Returns the body and the head to their neutral pose, keeping only the facing.
    fun resetPose() {
        stretch = 0f
        body.translationY = 0f
        body.rotation = 0f
        body.scaleX = facing
        headProvider()?.apply {
            scaleX = 1f
            scaleY = 1f
        }
    }

    /**
     * Repeated calls are ignored, so only one callback chain is ever posted by start.
     */
    fun start() {
        if (running) return
        running = true
        lastFrameTime = 0L
        host.postOnAnimation(this)
    }

    /**
     * Removes pending callbacks posted by both postOnAnimation and postDelayed. A walker that has
     * moved before waits 2 seconds before planning again.
     */
    fun stop() {
        running = false
        host.removeCallbacks(this)
        lastFrameTime = 0L
        restart(countdown = if (atRest) 0f else 2f)
    }

    override fun run() {
        if (!running) return
        val now = SystemClock.uptimeMillis()
        if (lastFrameTime != 0L && now - lastFrameTime < 32) {
            host.postOnAnimation(this)                      // cap to ~30 fps, not display rate
            return
        }
        // dt is 0 on the first frame after start and is capped at 1/15 s, so a 150 ms pause moves
        // the walker only as far as 66.7 ms would.
        val dt = if (lastFrameTime == 0L) 0f else ((now - lastFrameTime) / 1000f).coerceAtMost(1f / 15f)
        lastFrameTime = now
        // Before placement, the animator setting is not checked, so the palette still gets a
        // position when system animations are off.
        val unplaced = motion == null
        val visibleAndAnimating = host.isShown && host.hasWindowFocus() && (unplaced ||
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ValueAnimator.areAnimatorsEnabled()
            } else {
                Settings.Global.getFloat(host.context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
            }))
        val state = if (visibleAndAnimating) stateFactory(unplaced) else null
        // Without a scene, or with an unmeasured palette, the route is cleared and polling drops
        // to every 150 ms instead of every frame.
        if (state == null || pal.width == 0 || pal.height == 0) {
            restart(countdown = if (atRest) 0f else 2f)
            host.postDelayed(this, 150)
            return
        }

        if (state != lastState) {
            // an equal world and obstacle list keeps the current walk
            val geometryChanged = state.world != lastState?.world || state.obstacles != lastState?.obstacles
            lastState = state
            currentMap = null
            if (geometryChanged) {
                // A walker that has already moved waits 0.4 s before the map is rebuilt, while one
                // still at rest rebuilds on this frame.
                replanCountdown = if (atRest) 0f else 0.4f
                motion?.let {
                    it.owners = emptyList()
                    it.sameLoopProgress = 0f
                }
                resetPose()
            }
        }

        // Once it is negative, this countdown keeps falling, so every later frame runs the walk
        // until a geometry change sets it again.
        replanCountdown -= dt
        if (replanCountdown <= 0f) {
            val rebuilt = currentMap == null
            // The grid spacing is 28 density units, for example 84 px at density 3.
            val map = currentMap ?: ObstacleMap(state, density * 28f).also { currentMap = it }
            val mapState = map.state as WanderScene
            val visible = mapState.visible
            val world = mapState.world

            // The first placement uses a free point near the middle of the visible world when
            // useGraph is set; otherwise, or if none is found, it uses the point 8 density units
            // below the palette's bottom centre.
            val motion = this.motion ?: run {
                val onGraph: WanderPoint? = run {
                    if (!useGraph) return@run null
                    val clip = visible.intersect(world)
                    if (!clip.isValid) return@run null
                    val midX = (clip.left + clip.right) / 2f
                    val midY = (clip.top + clip.bottom) / 2f
                    val center = WanderPoint(midX, midY)
                    // Random tries stay within the middle 40 percent of the clip on each axis: for
                    // a clip 500 wide, x falls within 100 of the centre.
                    val halfY = (clip.bottom - clip.top) * 0.2f
                    val halfX = (clip.right - clip.left) * 0.2f
                    // random tries around the middle of the visible world first
                    repeat(48) {
                        val p = WanderPoint(
                            (Random.nextFloat() * 2f - 1f) * halfX + center.x,
                            (Random.nextFloat() * 2f - 1f) * halfY + center.y,
                        )
                        if (map.isFree(p)) return@run p
                    }
                    // then the free grid point nearest the middle
                    map.gridPoints(clip).filter(map::isFree).minByOrNull { it.distanceTo(center) }
                }
                val planted = onGraph
                    ?: WanderPoint(                                   // below the palette
                        x = host.x + pal.left + pal.width / 2f,
                        y = host.y + pal.bottom + density * 8f,
                    )
                WalkMotion().also {
                    it.tracker = planted
                    it.owners = emptyList()
                    this.motion = it
                }
            }

            // a fresh map moves a blocked position to the nearest free grid point; otherwise a blocked position waits
            val origin = if (rebuilt) {
                val t = motion.tracker
                // With no free grid point at all, origin is null, and this frame neither plans,
                // moves nor repositions the host.
                if (map.isFree(t)) t else map.gridPoints(world).filter(map::isFree).minByOrNull { it.distanceTo(t) }
            } else {
                motion.tracker.takeIf(map::isFree)
            }

            if (origin != null) {
                motion.tracker = origin
                // No planning happens on the frame of first placement; restart(0) below then lets
                // the next frame plan at once.
                if (!unplaced && !motion.engaged) {
                    stepCountdown -= dt
                    if (stepCountdown <= 0f) {
                        val from = motion.tracker
                        val clip = visible.intersect(world)
                        var stepGraph: List<WanderPoint> = emptyList()
                        if (clip.isValid && map.isFree(from)) {
                            // A walker outside the visible part searches the whole world, so it
                            // can find a way back in.
                            val bounds = if (clip.contains(from)) clip else world
                            val points = map.gridPoints(bounds)
                            val cell = map.cellSize
                            // Columns per row, matching gridPoints: a width of 300 at cell 28
                            // gives 10 gaps and 11 points. Index i is column i % columns, row i /
                            // columns.
                            val columns = max(1, ((bounds.right - bounds.left) / cell).toInt()) + 1
                            // Each grid point's freedom is computed once, so the search does not
                            // repeat the obstacle tests.
                            val free = BooleanArray(points.size) { map.isFree(points[it]) }
                            // the search starts at the nearest free grid point in direct line of sight
                            val start = points.indices
                                .filter { free[it] && points[it].distanceTo(from) <= 2 * cell && map.isPathClear(from, points[it]) }
                                .minByOrNull { points[it].distanceTo(from) }
                            if (start != null) {
                                // breadth-first search over the 8-connected grid, remembering each node's predecessor
                                val prev = IntArray(points.size) { -1 }
                                val queue = ArrayDeque<Int>()
                                // prev also serves as the visited set: -1 means unseen, and the
                                // start points to itself, which ends the walk back along the
                                // route.
                                prev[start] = start
                                queue.addLast(start)
                                val hit = ArrayList<Int>()
                                while (queue.isNotEmpty()) {
                                    val i = queue.removeFirst()
                                    // Every reached point inside the visible clip and at least one
                                    // cell from the walker becomes a candidate destination.
                                    if (clip.contains(points[i]) && points[i].distanceTo(from) >= cell) hit.add(i)
                                    val tx = i % columns
                                    val ty = i / columns
                                    for (dy in -1..1) for (dx in -1..1) {
                                        if (dx != 0 || dy != 0) {
                                            val nx = tx + dx
                                            val ny = ty + dy
                                            val j = ny * columns + nx
                                            // The nx checks stop a step from wrapping into the
                                            // neighbouring row, and the j range catches rows above
                                            // or below the grid. Diagonal moves also need a clear
                                            // line, so obstacle corners are not cut.
                                            if (nx >= 0 && nx < columns && ny >= 0 && j >= 0 && j < points.size &&
                                                prev[j] == -1 && free[j] && map.isPathClear(points[i], points[j])) {
                                                prev[j] = i
                                                queue.addLast(j)
                                            }
                                        }
                                    }
                                }
                                if (hit.isNotEmpty()) {
                                    // outside the visible part head for the nearest target, inside pick a random nearby one
                                    var node = if (!clip.contains(from)) {
                                        hit.minBy { points[it].distanceTo(from) }
                                    } else {
                                        // Nearby means within 10 cells, for example 280 density
                                        // units at a 28-unit cell.
                                        val near = hit.filter { points[it].distanceTo(from) <= 10 * cell }
                                        (if (near.isEmpty()) hit else near).random(Random)
                                    }
                                    // The route is collected backwards through prev to the start,
                                    // then reversed and prefixed with the walker's own position.
                                    val route = arrayListOf(points[node])
                                    while (node != start) {
                                        node = prev[node]
                                        route.add(points[node])
                                    }
                                    val path = listOf(from) + route.asReversed()
                                    val smoothed = ArrayList<WanderPoint>()
                                    stepGraph = smoothed
                                    // from each point jump to the farthest later point in clear line of sight
                                    var cur = 0
                                    while (cur < path.lastIndex) {
                                        var next = path.lastIndex
                                        // In the worst case next stops at cur + 1, so the loop
                                        // always advances. A point within 0.01 of the current one
                                        // is not added, so a zero-length first leg from a walker
                                        // already on the start point adds nothing.
                                        while (next > cur + 1 && !map.isPathClear(path[cur], path[next])) next--
                                        if (path[cur].distanceTo(path[next]) > 0.01f) smoothed.add(path[next])
                                        cur = next
                                    }
                                }
                            }
                        }
                        // The smoothed route becomes the waypoint queue, and speed restarts at 0
                        // so that the walk eases in.
                        motion.owners = stepGraph
                        motion.sameLoopProgress = 0f

                        // Each plan draws a speed cap of 24 to 34 density units per second, for
                        // example 72 to 102 px per second at density 3.
                        maxStep = density * Random.nextDouble(24.0, 34.0).toFloat()
                        // An engaged walk marks the walker as having moved; otherwise planning is
                        // retried in 3 seconds.
                        if (motion.engaged) atRest = false else stepCountdown = 3f
                    }
                }

                if (motion.engaged) {
                    val speed = maxStep
                    if (dt.isFinite() && dt > 0f && motion.engaged) {
                        // With a cap of 90 and a delta of 1/30 s, the speed below rises by 9 per
                        // frame and reaches the cap after 10 frames.
                        val delta = dt.coerceAtMost(1f / 15f)
                        val tolerance = 0.001f
                        // the speed eases up to the cap
                        motion.sameLoopProgress = min(speed, 3 * speed * delta + motion.sameLoopProgress)
                        // budget is the distance allowed for this frame; the loop spends it on
                        // whole legs and stops partway along the first leg it cannot finish.
                        var budget = motion.sameLoopProgress * delta
                        while (motion.owners.isNotEmpty()) {
                            val target = motion.owners.first()
                            val total = motion.tracker.distanceTo(target)
                            val destX = target.x
                            // This is the x share of the leg's direction, from -1 to 1; legs
                            // shorter than the tolerance keep the previous value rather than
                            // dividing by nearly zero.
                            if (total > tolerance) {
                                motion.oppositeDirectionScale = (destX - motion.tracker.x) / total
                            }
                            if (total <= budget) {
                                motion.tracker = target
                                budget -= total
                                motion.owners = motion.owners.drop(1)
                                continue
                            }
                            // traveled is the fraction of the leg covered this frame, for example
                            // a budget of 3 on a leg of 12 gives 0.25.
                            val traveled = budget / total
                            val current = motion.tracker
                            motion.tracker = WanderPoint(
                                x = HashUtils.lerp(destX, current.x, traveled, current.x),
                                y = HashUtils.lerp(target.y, current.y, traveled, current.y),
                            )
                            break
                        }
                        // Once motion is no longer engaged, speed resets, so the next walk starts
                        // from rest.
                        if (!motion.engaged) motion.sameLoopProgress = 0f
                    }
                    // After a finished walk, the next plan comes 2 to 5 seconds later.
                    if (!motion.engaged) stepCountdown = Random.nextDouble(2.0, 5.0).toFloat()
                }

                val pinned = motion.tracker
                // The translation is relative to the host's layout position and puts the palette's
                // bottom centre 8 density units above the tracker.
                host.translationX = pinned.x - host.left - pal.left - pal.width / 2f
                host.translationY = pinned.y - host.top - pal.bottom - density * 8f
                host.alpha = 1f

                // On the frame of first placement only the position is set, and restart(0) lets
                // planning run on the next frame.
                if (unplaced) {
                    restart(countdown = 0f)
                } else {
                    // Facing flips only on a clearly horizontal leg, with an x share beyond 0.15:
                    // a leftward leg gives scale 1 and a rightward one gives -1.
                    if (motion.engaged && abs(motion.oppositeDirectionScale) > 0.15f) {
                        facing = if (motion.oppositeDirectionScale < 0f) 1f else -1f
                    }
                    // eases toward its target instead of jumping
                    val target = if (motion.engaged) min(1f, motion.sameLoopProgress / (density * 20f)) else 0f
                    // Each frame closes a share min(1, 8·dt) of the gap, about 27 percent at 30
                    // fps.
                    stretch += min(1f, dt * 8f) * (target - stretch)
                    // phase advances 11 radians per second, and |sin| peaks twice per 2π, so the
                    // body bobs about 3.5 times a second.
                    phase += dt * 11f
                    val lift = abs(sin(phase)) * 2.2f * stretch   // one bob per footfall
                    body.translationY = density * -lift -
                        density * ((1f - stretch) * sin(phase / 6f)) * 0.6f   // gentle idle breathing
                    // The body tilts up to 1.4 degrees toward the leg direction plus a ±2 degree
                    // sway, both scaled by stretch.
                    body.rotation = (motion.oppositeDirectionScale * 1.4f + sin(phase) * 2f) * stretch
                    body.scaleX = facing
                    headProvider()?.apply {                         // squash with the bob
                        // At the full lift of 2.2, the head shrinks 5.5 percent in width and 3.3
                        // percent in height.
                        scaleX = 1f - 0.025f * lift
                        scaleY = 1f - lift * 0.015f
                    }
                }
            }
        }

        // Every path through a placed frame reposts here, including while a rebuild is still
        // pending, so the loop runs until stop.
        host.postOnAnimation(this)
    }
}
