/*
 * Plays the audio file named by the "path" extra with MediaPlayer, using a seek bar measured in
 * whole seconds. The position and playing fields hold the shared playback state; the button and
 * seek listeners receive the activity and its binding. While playing is true and position is below
 * the seek bar's maximum, updateProgress moves the bar, redraws the time label and posts a
 * DispatchRunnable to run one second later. onDestroy releases the player and clears any pending
 * posts.
 */
package emmo.diary.app.activity.tools

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.BackgroundSeekBinding
import app.push.notice.PushUtils
import emmo.diary.app.R
import viewers.AudioButtonListener
import viewers.AudioSeekListener
import tasks.DispatchRunnable
import androidx.core.graphics.Insets

class PlayAudioActivity : BaseActivity<BackgroundSeekBinding, BillingViewModel>() {

    var mediaPlayer: MediaPlayer? = null
    /**
     * Elapsed time in whole seconds, on the same scale as seekBar.max.
     */
    var position: Int = 0
    /**
     * updateProgress does nothing while this is false, so the one-second loop only runs during
     * playback.
     */
    var playing = false
    lateinit var handler: Handler

    companion object {
        const val defaultIndex = 0
    }

    override fun initView() {
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        val v = bindingHolder.binding

        val path = intent.getStringExtra("path")

        v.imageStart.setOnClickListener(AudioButtonListener(this, 0))
        // prepare() runs synchronously on the main thread and throws if the data source cannot be
        // opened.
        mediaPlayer = MediaPlayer().apply {
            setDataSource(path)
            prepare()
        }
        // handler is lateinit, so it must be assigned before updateProgress and onDestroy use it;
        // reading it before then throws.
        handler = Handler(Looper.getMainLooper())

        v.imageEnd.setOnClickListener(AudioButtonListener(this, 1))

        // Milliseconds are rounded to the nearest second, with ties going to the even number:
        // 125400 ms gives 125 and 2500 ms gives 2.
        val maxPosition = Math.rint((mediaPlayer!!.duration / 1000.0)).toInt()

        v.seekBar.max = maxPosition

        // 滑动监听
        val dismissListener = AudioSeekListener(
            this,
            v
        )

        v.seekBar.setOnSeekBarChangeListener(dismissListener)
        val audioMinutes = v.seekBar.max / 60
        val audioSeconds = v.seekBar.max % 60
        // For example, a maximum of 125 gives 2 minutes and 5 seconds, shown as "2'm 5's";
        // anything under 60 seconds shows only the seconds.
        val formattedString = if (audioMinutes > 0) {
            "$audioMinutes'm $audioSeconds's"
        } else {
            "$audioSeconds's"
        }
        findViewById<TextView>(R.id.audio_duration).text = formattedString

        // playing starts out false, so this first call returns without doing anything.
        updateProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        // Removing every pending callback with the null token keeps queued updates from running
        // after the player has been released.
        handler.removeCallbacksAndMessages(null)

    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.root, insets)
    }

    /**
     * Formats position as mm:ss, so 125 gives "02:05"; minutes are not capped, so 6000 gives
     * "100:00".
     */
    fun formatTime(): String {
        val minutes = position / 60
        val seconds = position % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    fun updateProgress() {
        if (mediaPlayer != null && playing) {
            val v = bindingHolder.binding

            // A position above the maximum updates nothing and schedules nothing.
            if (position <= v.seekBar.max) {
                v.seekBar.progress = position
                val startTimeString = formatTime()
                v.label.text = startTimeString
                // Only below the maximum is the next tick scheduled; reaching it exactly ends the
                // loop, clears playing and shows the play icon again.
                if (position < v.seekBar.max) {
                    handler.postDelayed(DispatchRunnable(this, 16), 1000)
                } else {
                    playing = false
                    v.imageEnd.setImageResource(R.drawable.ic_play_accent)
                }
            }
        }
    }

}
