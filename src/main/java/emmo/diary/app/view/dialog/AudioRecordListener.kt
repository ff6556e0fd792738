package emmo.diary.app.view.dialog

import android.os.Handler
import android.os.Looper
import app.binding.RecordPanelBinding
import emmo.diary.app.view.RecordButton
import emmo.diary.library.util.AudioRecorder
import java.io.File
import java.util.Locale

/**
 * Press-and-hold recording of [AudioDialog]: pressing starts an AMR recording under the app's
 * attach_audio folder and a mm:ss counter, releasing hands the file on through
 * [AudioDialog.finishRecording].
 */
class AudioRecordListener(
    private val dialog: AudioDialog,
    private val binding: RecordPanelBinding,
) : RecordButton.OnRecordStateChangedListener {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // Stops once no recording is held: closing the panel discards it without an onRecordStop.
            dialog.recordFile ?: return
            dialog.elapsedSeconds++
            showElapsed()
            handler.postDelayed(this, 1000L)
        }
    }

    private fun showElapsed() {
        val seconds = dialog.elapsedSeconds
        binding.subLabel.text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onRecordStart() {
        // A recording still held (never finished) is dropped before a new one starts.
        dialog.recordFile?.stop()?.let { File(it).delete() }
        val dir = File(dialog.context.filesDir, "attach_audio").apply { mkdirs() }
        dialog.recordFile = AudioRecorder().apply {
            start(File(dir, "attach_audio_" + System.currentTimeMillis() + ".amr").absolutePath)
        }
        dialog.elapsedSeconds = 0
        showElapsed()
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000L)
    }

    override fun onRecordStop() {
        handler.removeCallbacks(tick)
        AudioDialog.finishRecording(dialog)
    }

    override fun onZoom(percentage: Float) {}
}
