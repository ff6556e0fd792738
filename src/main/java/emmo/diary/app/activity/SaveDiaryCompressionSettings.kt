/*
 * Compressor configuration for photos saved with a diary that targets 700x700 resolution and
 * quality 80.
 */
package emmo.diary.app.activity

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

internal object SaveDiaryCompressionSettings : (Compression) -> Unit {
    override fun invoke(task: Compression) {
        task.resolution(700, 700)
        task.quality(80)
    }
}
