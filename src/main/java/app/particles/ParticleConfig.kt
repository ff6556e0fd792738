package app.particles

/**
 * Settings of one weather particle layer. Speeds are px per frame, [lifetime] in frames,
 * [rotation] and [sway] in radians; [fadeSpeed] is the alpha change per frame (as a 0..1 fraction).
 */
data class ParticleConfig(
    val count: Int,
    val minSpeed: Float,
    val speedRange: Float,
    val lifetime: Int,
    val minDepth: Float,
    val maxDepth: Float,
    val minScale: Float,
    val maxScale: Float,
    val fadeSpeed: Float,
    val rotation: Float,
    val gravity: Float,
    val sway: Float = 0f,
    val fadeByDistance: Boolean = false,
)
