/*
 * Serializable report-type record. dictCode, dictSort, dictLabel, dictValue, dictType, isDefault
 * and status are required when decoding; the other fields may be absent.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class ReportType(
    val dictCode: Long,
    val dictSort: Int,
    val dictLabel: String,
    val dictValue: String,
    val dictType: String,
    val cssClass: String? = null,
    val listClass: String? = null,
    val isDefault: String,
    val status: String,
    val createBy: String? = "",
    val createTime: String? = null,
    val updateBy: String? = null,
    val updateTime: String? = null,
    val remark: String? = null
)
