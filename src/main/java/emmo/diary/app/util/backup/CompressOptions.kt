/*
 * Sets the given Compression to a resolution of 700 by 700 and quality 80.
 */
package emmo.diary.app.util.backup

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

//压缩配置
fun CompressOptions(it: Compression) {
    it.resolution(700, 700)
    it.quality(80)
}
