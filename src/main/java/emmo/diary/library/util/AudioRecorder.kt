package emmo.diary.library.util

import android.media.MediaRecorder

/** Records the microphone to an AMR file. */
class AudioRecorder {
    private var recorder: MediaRecorder? = null
    private var path: String? = null

    /** Starts recording to [path]; when the microphone cannot be had, [stop] returns null. */
    fun start(path: String) {
        try {
            recorder = MediaRecorder().apply {
                recorder = this
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setOutputFile(path)
                prepare()
                start()
            }
            this.path = path
        } catch (e: Exception) {
            recorder?.release()
            recorder = null
        }
    }

    /** Stops and returns the recorded file's path, or null when nothing was recorded. */
    fun stop(): String? {
        val r = recorder ?: return null
        recorder = null
        return try {
            r.stop()
            path
        } catch (e: RuntimeException) {
            null
        } finally {
            r.release()
        }
    }
}
