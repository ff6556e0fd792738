package emmo.diary.app.util

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import emmo.diary.app.activity.PlayAudioActivity

/** Audio attachments: their length, and playing one. */
object AudioUtils {

    /** Length of the audio file at [path] in milliseconds; 0 when it can't be read. */
    @JvmStatic
    fun getAudioDurationByPath(path: String?): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    /** Plays the audio file at [path] in the player screen. */
    @JvmStatic
    fun viewAudio(context: Context, path: String?) {
        context.startActivity(Intent(context, PlayAudioActivity::class.java).putExtra("path", path))
    }
}
