package app.net.result

import kotlinx.serialization.Serializable

/** Affine transform of a placed world item (serial names a b c d tx ty); the identity by default. */
@Serializable(with = PWTransformDTOSerializer::class)
data class PWTransformDTO(
    val scaleX: Double = 1.0,
    val skewY: Double = 0.0,
    val skewX: Double = 0.0,
    val scaleY: Double = 1.0,
    val translateX: Double = 0.0,
    val translateY: Double = 0.0,
) {
    /** For the serializer: bit i of [seen] tells that element i was read; the others take their defaults. */
    constructor(seen: Int, a: Double, b: Double, c: Double, d: Double, tx: Double, ty: Double) : this(
        if (seen and 1 != 0) a else 1.0,
        if (seen and 2 != 0) b else 0.0,
        if (seen and 4 != 0) c else 0.0,
        if (seen and 8 != 0) d else 1.0,
        if (seen and 16 != 0) tx else 0.0,
        if (seen and 32 != 0) ty else 0.0,
    )
}
