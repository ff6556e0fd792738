package emmo.diary.app.view.jbox2d

import android.view.View
import android.view.ViewGroup
import emmo.diary.app.R
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World
import java.util.Random

/**
 * The physics behind a [JBoxCollisionView]: one round body per child of [container] (kept in the
 * child's R.id.pal_gacha_body tag) inside walls along the container's edges.
 */
class JBoxWorld(val container: ViewGroup) {
    var box2dWorld: World? = null
        private set
    val random = Random()
    private var gravity = Vec2(0f, 10f)

    fun setGravity(x: Float, y: Float) {
        gravity = Vec2(x, y)
        val world = box2dWorld ?: return
        world.gravity = gravity
        forEachBody { _, body -> body.isAwake = true }
    }

    /** Drops the world; it is built again for the container's new size. */
    fun reset() {
        box2dWorld = null
        for (i in 0 until container.childCount) container.getChildAt(i).setTag(R.id.pal_gacha_body, null)
    }

    /** Builds the world once the container has a size, and a body for every child still without one. */
    fun ensureBodies() {
        val width = container.width
        val height = container.height
        if (width == 0 || height == 0) return
        val world = box2dWorld ?: World(gravity).also {
            box2dWorld = it
            addWalls(it, width.toFloat(), height.toFloat())
        }
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child.getTag(R.id.pal_gacha_body) != null || child.width == 0) continue
            val radius = child.width / 2f
            // Children start spread across the width so they do not all drop on one spot.
            val x = radius + random.nextFloat() * (width - 2 * radius).coerceAtLeast(0f)
            val def = BodyDef().apply {
                type = BodyType.DYNAMIC
                position.set(meters(x), meters(child.top + radius))
            }
            val body = world.createBody(def)
            body.createFixture(FixtureDef().apply {
                shape = CircleShape().apply { m_radius = meters(radius) }
                density = 0.5f
                friction = 0.3f
                restitution = 0.4f
            })
            child.setTag(R.id.pal_gacha_body, body)
        }
    }

    /** Advances the world one frame and moves each child to its body. */
    fun step() {
        val world = box2dWorld ?: return
        world.step(1f / 60f, 6, 2)
        forEachBody { child, body ->
            child.x = pixels(body.position.x) - child.width / 2f
            child.y = pixels(body.position.y) - child.height / 2f
            child.rotation = Math.toDegrees(body.angle.toDouble()).toFloat()
        }
    }

    private fun forEachBody(action: (View, Body) -> Unit) {
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            val body = child.getTag(R.id.pal_gacha_body) as Body? ?: continue
            action(child, body)
        }
    }

    private fun addWalls(world: World, width: Float, height: Float) {
        val walls = world.createBody(BodyDef().apply { type = BodyType.STATIC })
        val half = meters(1f)
        val w = meters(width)
        val h = meters(height)
        // Thin boxes just outside each edge: top, bottom, left, right.
        for ((hx, hy, cx, cy) in listOf(
            floatArrayOf(w / 2, half, w / 2, -half), floatArrayOf(w / 2, half, w / 2, h + half),
            floatArrayOf(half, h / 2, -half, h / 2), floatArrayOf(half, h / 2, w + half, h / 2)
        )) {
            walls.createFixture(PolygonShape().apply { setAsBox(hx, hy, Vec2(cx, cy), 0f) }, 0f)
        }
    }

    private fun meters(px: Float) = px / PIXELS_PER_METER

    private fun pixels(m: Float) = m * PIXELS_PER_METER

    private companion object {
        const val PIXELS_PER_METER = 50f
    }
}
