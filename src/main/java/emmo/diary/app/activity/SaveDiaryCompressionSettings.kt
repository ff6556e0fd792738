package emmo.diary.app.activity

import emmo.diary.app.util.compressor.constraint.Compression
import emmo.diary.app.util.compressor.constraint.quality
import emmo.diary.app.util.compressor.constraint.resolution

/**
 * Compression used on save: resolution 700x700 and quality 80, a larger resolution than the
 * stickers' 600.
 */
internal object SaveDiaryCompressionSettings : (Compression) -> Unit {
    override fun invoke(task: Compression) {
        task.resolution(700, 700)
        task.quality(80)
    }
}
