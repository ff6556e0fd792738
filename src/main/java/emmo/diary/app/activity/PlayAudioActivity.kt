/*
 * Plays one audio file, whose path comes from the "path" extra, with a play/pause button, a seek
 * bar counted in whole seconds, and elapsed and total time labels. The player is prepared
 * synchronously during `init`, so its duration is known before the seek bar is sized. Elapsed time
 * is not read back from the player. It is counted in `mTime` by a main-looper handler that reposts
 * `updateSeekBar` once a second while `isPlaying` is true. Pausing and destroying the screen clear
 * that pending tick, and user seeks overwrite `mTime` directly.
 */
package emmo.diary.app.activity

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.view.ThemeBackground

class PlayAudioActivity : EMMOUnlockActivity() {

    private var mediaPlayer: MediaPlayer? = null
    private lateinit var handler: Handler
    private var isPlaying = false
    private var mTime = 0
    private lateinit var playPauseButton: ImageView
    private lateinit var seekBar: SeekBar
    private lateinit var timeTextView: TextView

    override fun getLayoutResID(): Int = R.layout.activity_play_audio

    override fun init() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        findViewById<RelativeLayout>(R.id.rl_content).setPadding(0, statusBarHeight, 0, 0)

        findViewById<ThemeBackground>(R.id.theme_background).setColor(F.mThemeType)
        val audioPath = intent.getStringExtra("path")

        findViewById<ImageView>(R.id.imv_close).setOnClickListener {
            vibratorAndSound()
            finish()
        }

        playPauseButton = findViewById(R.id.playPauseButton)
        seekBar = findViewById(R.id.seekBar)
        timeTextView = findViewById(R.id.timeTextView)

        mediaPlayer = MediaPlayer().apply {
            setDataSource(audioPath)
            // `prepare()` blocks until the source is ready, which is what lets `duration` be read
            // just below.
            prepare()
        }

        handler = Handler(Looper.getMainLooper())
        playPauseButton.setOnClickListener {
            vibratorAndSound()
            if (isPlaying) {
                pauseAudio()
            } else {
                startAudio()
            }
        }

        // The duration is rounded to the nearest second with `rint`. For example, 125400 ms
        // becomes 125.4 and then 125. Exact halves round to even, so 2500 ms becomes 2.
        seekBar.max = (Math.rint(mediaPlayer!!.duration / 1000.0)).toInt()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only drags by the user seek the player, converting seconds to milliseconds.
                    // The once-a-second progress updates from `updateSeekBar` arrive with
                    // `fromUser` false and are ignored here.
                    mediaPlayer?.seekTo(progress * 1000)
                    mTime = progress
                    timeTextView.text = formatTime()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // The total length is shown as mm:ss. For example, a max of 125 gives 02:05.
        val minutes = seekBar.max / 60
        val seconds = seekBar.max % 60
        findViewById<TextView>(R.id.tv_duration).text =
            String.format("%02d:%02d", minutes, seconds)
        updateSeekBar()
    }

    private fun startAudio() {
        // If the counter already reached the end, playback restarts from the beginning instead of
        // resuming at the last second.
        if (mTime == seekBar.max) {
            mTime = 0
            mediaPlayer?.seekTo(0)
        }
        mediaPlayer?.start()
        isPlaying = true
        playPauseButton.setImageResource(R.mipmap.ic_audio_pause)
        // This starts the one-second tick chain. `pauseAudio` clears it, so at most one tick is
        // pending at a time.
        updateSeekBar()
    }

    private fun pauseAudio() {
        mediaPlayer?.pause()
        isPlaying = false
        // Stop the pending tick so it neither advances the time while paused nor doubles up on resume
        handler.removeCallbacksAndMessages(null)
        playPauseButton.setImageResource(R.mipmap.ic_audio_play)
    }

    /**
     * This is called when the counter reaches the seek bar maximum. It only resets the flag and
     * the icon, so a later start goes through the rewind in `startAudio`.
     */
    private fun endAudio() {
        isPlaying = false
        playPauseButton.setImageResource(R.mipmap.ic_audio_play)
    }

    // Advances the elapsed time by one second per tick while playing
    private fun updateSeekBar() {
        if (mediaPlayer != null && isPlaying) {
            // Trace with a max of 3: at `mTime` 0 the bar shows 00:00 and a tick is posted. Each
            // tick adds one, until at 3 the bar shows 00:03, no further tick is posted, and
            // `endAudio` runs.
            if (mTime <= seekBar.max) {
                seekBar.progress = mTime.toInt()
                timeTextView.text = formatTime()
                if (mTime < seekBar.max) {
                    handler.postDelayed({
                        mTime++
                        updateSeekBar()
                    }, 1000)
                } else {
                    endAudio()
                }
            }
        }
    }

    /**
     * For example, an `mTime` of 125 splits into 2 minutes and 5 seconds, giving 02:05.
     */
    private fun formatTime(): String {
        val minutes = mTime / 60
        val seconds = mTime % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        // Clearing the queue stops a pending tick from running after the activity has been
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
