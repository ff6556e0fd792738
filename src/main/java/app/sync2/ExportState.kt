/*
 * Holds one immutable snapshot of a screen's selections, progress and error state.
 */
package app.sync2

import app.codec.YearCount
import app.codec.CoverColor
import app.codec.DayLayout
import app.codec.FoldState

/**
 * As a data class, copy and equals use all eleven constructor properties, and the overridden
 * toString prints every one.
 */
data class ExportState(
    val screen: BuildStatus,
    val years: List<YearCount>,
    val year: Int?,
    val color: CoverColor,
    val options: DayLayout,
    val format: FoldState,
    val busy: Boolean,
    val progress: Int,
    val count: Int,
    val error: String?,
    val preparingLog: Boolean,
) {
    // Printed under the short name "State"
    override fun toString(): String =
        "State(screen=$screen, years=$years, year=$year, color=$color, options=$options, format=$format, " +
            "busy=$busy, progress=$progress, count=$count, error=$error, preparingLog=$preparingLog)"
}
