/*
 * Holds an export's file, its string-integer pairs, and its helper.
 */
package app.diary.export

import app.holder.Helper
import java.io.File

data class ExportOutput(
    val file: File,
    val months: List<Pair<String, Int>>,
    val service: Helper,
)
