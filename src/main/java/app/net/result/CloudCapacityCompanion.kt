/*
 * Formats byte counts as decimal gigabytes and hands out CloudCapacitySerializer as the serializer
 * for CloudCapacity.
 */
package app.net.result

import java.math.BigDecimal
import java.text.NumberFormat
import kotlinx.serialization.KSerializer

/**
 * 云存储容量信息
 */
class CloudCapacityCompanion {
    companion object {
        /**
         * 将字节转换为GB，最多保留两位小数
         */
        fun formatGigabytes(bytes: Long): String {
            // 使用BigDecimal进行精确计算
            val gb = BigDecimal(bytes).divide(BigDecimal.valueOf(1_000_000_000L))
            val nf = NumberFormat.getNumberInstance()
            nf.maximumFractionDigits = 2
            nf.isGroupingUsed = false
            return nf.format(gb)
        }
    }
    fun serializer(): KSerializer<CloudCapacity> {
        return CloudCapacitySerializer
    }
}
