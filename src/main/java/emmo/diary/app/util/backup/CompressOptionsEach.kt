package emmo.diary.app.util.backup

import emmo.diary.app.util.compressor.constraint.Compression
import emmo.diary.app.util.compressor.constraint.quality
import emmo.diary.app.util.compressor.constraint.resolution

//压缩配置
fun CompressOptionsEach(it: Compression) {
    // Same limits as CompressOptions; keep the two in step.
    it.resolution(700, 700)
    it.quality(80)
}
