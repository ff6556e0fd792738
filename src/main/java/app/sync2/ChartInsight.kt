package app.sync2

/**
 * 用于展示情绪数据可视化结果的状态容器。
 *
 * @property rule 洞察规则。
 * @property parameters 规则参数。
 * @property detail 详情。
 * @property isCurrentMonth 是否为当前月份。
 * @property moodScore 情绪评分。
 * @property earlyRecordCount 早期记录数。
 */
public data class ChartInsight(
        val rule: ItemStatus,
        val parameters: List<Item2> = emptyList(), // 空列表
        val detail: InsightDetail? = null,
        val isCurrentMonth: Boolean,
        val moodScore: Int,
        val earlyRecordCount: Int = 0
)
