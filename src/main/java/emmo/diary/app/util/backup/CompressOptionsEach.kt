/*
 * Same settings as CompressOptions; backupTask applies it to each emoji image before upload.
 */
package emmo.diary.app.util.backup

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

//压缩配置
fun CompressOptionsEach(it: Compression) {
    it.resolution(700, 700)
    it.quality(80)
}
