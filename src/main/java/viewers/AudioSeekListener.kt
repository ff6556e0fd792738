package viewers

import android.widget.SeekBar
import app.binding.BackgroundSeekBinding
import emmo.diary.app.activity.tools.PlayAudioActivity

/** Seeking on the audio player's bar: a drag (in seconds) moves playback and the elapsed time. */
class AudioSeekListener(
    private val activity: PlayAudioActivity,
    private val binding: BackgroundSeekBinding
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set by updateProgress also lands here and must not move playback.
        if (!fromUser) return
        activity.mediaPlayer?.seekTo(progress * 1000)
        activity.position = progress
        binding.label.text = activity.formatTime()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
