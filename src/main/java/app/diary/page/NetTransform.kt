/*
 * Six doubles defaulting to a = 1, d = 1 and zero elsewhere, encoded by NetTransformSerializer.
 */
package app.diary.page

import kotlinx.serialization.Serializable

@Serializable(with = NetTransformSerializer::class)
data class NetTransform(
    var a: Double = 1.0,
    var b: Double = 0.0,
    var c: Double = 0.0,
    var d: Double = 1.0,
    var tx: Double = 0.0,
    var ty: Double = 0.0,
)
