package app.particles

/** How a particle is drawn: as the layer's bitmap or as a raindrop oval. */
enum class ParticleKind { BITMAP, RAINDROP }
