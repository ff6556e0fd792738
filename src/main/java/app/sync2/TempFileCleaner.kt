/*
 * Deletes the optional file only after the session's load job, if any, finishes.
 */
package app.sync2

import java.io.File

class TempFileCleaner(
    private val session: NotebookViewModel,
    private val file: File?
) {
    suspend operator fun invoke (){session. loadJob?.join()
        file?.let { it.delete() }}
}
