/*
 * Immutable UI state for diary export, defaulting to the current month.
 */
package app.sync2

import app.diary.export.DiaryExportPeriod
import java.util.Calendar

/**
 * 导出 UI 状态。
 */
data class State(
    val period: DiaryExportPeriod = Calendar.getInstance().let {
        /**
         * Calendar.MONTH counts from zero, so March, stored as 2, becomes 3.
         */
        DiaryExportPeriod(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, false)
    },
    val count: Int? = null,
    val busy: Boolean = false,
    val done: Int = 0,
    val total: Int = 0,
    val message: String? = null,
)
