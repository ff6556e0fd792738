/*
 * Reads a recording's duration from its metadata, and turns a missing, empty or unreadable file
 * into an AttachmentException with the same message.
 */
package editor

import android.media.MediaMetadataRetriever
import emmo.diary.app.R
import java.io.File

object AudioFiles {
    /** Length of the recording in ms; a missing or unreadable file throws [AttachmentException]. */
    fun durationOf(path: String): Long {
        val file = File(path)
        // An empty file counts as missing and is rejected before the retriever is created.
        if (!file.isFile || file.length() == 0L) throw AttachmentException(R.string.hint_file_not_exists)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                ?: throw AttachmentException(R.string.hint_file_not_exists)
        } catch (e: RuntimeException) {
            throw AttachmentException(R.string.hint_file_not_exists)
        } finally {
            // Released on every path, including the ones that throw.
            retriever.release()
        }
    }
}
