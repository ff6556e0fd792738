package viewers

import android.view.View
import emmo.diary.app.R
import emmo.diary.app.activity.tools.PlayAudioActivity

/** The audio player's buttons: [kind] 0 closes the player, 1 plays or pauses. */
class AudioButtonListener(private val activity: PlayAudioActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            activity.finish()
            return
        }
        val player = activity.mediaPlayer ?: return
        val binding = activity.bindingHolder.binding
        if (activity.playing) {
            player.pause()
            activity.playing = false
            // The pending tick is dropped so the time neither advances while paused nor doubles up.
            activity.handler.removeCallbacksAndMessages(null)
            binding.imageEnd.setImageResource(R.drawable.ic_play_accent)
        } else {
            // Playing again after the end starts over.
            if (activity.position >= binding.seekBar.max) {
                activity.position = 0
                player.seekTo(0)
            }
            player.start()
            activity.playing = true
            binding.imageEnd.setImageResource(R.mipmap.ic_audio_pause)
            activity.updateProgress()
        }
    }
}
