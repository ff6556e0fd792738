/*
 * Records a voice clip while the record button is held and shows the elapsed time as mm:ss. When
 * the button reports a start, the dialog starts an AudioRecorder writing a timestamped .amr file
 * under F.attachFolder. It also starts a Runnable on a main-thread Handler that reposts itself
 * every second. On stop it cancels that Runnable and passes the recorder's output path to
 * mOnRecordFinish, or shows a toast if the path is empty. show() resets the hint and the timer
 * text, and dismiss() resets the button and cancels any pending tick.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.AudioRecorder
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.databinding.DialogAudioBinding
import emmo.diary.app.view.RecordButton
import java.io.File

class AudioDialog (context: Context, attributeSet: AttributeSet ) :BeautyDialogView<DialogAudioBinding>(context,attributeSet) {
    private var audioRecorder: AudioRecorder? = null
    var mOnRecordFinish: ((String) -> Unit)? = null
    private var secondsPassed = 0
    private val handler = Handler(Looper.getMainLooper())

    // Runnable definition directly within Kotlin class
    private val runnable: Runnable = object : Runnable {
        // Shows the count before incrementing it, so the first tick reads 00:00; a count of 75
        // becomes 75/60 = 1 and 75%60 = 15, giving "01:15".
        override fun run() {
            val minutes: Int = secondsPassed / 60
            val seconds: Int = secondsPassed % 60
            binding.tvDuration.text = String.format("%02d:%02d", minutes, seconds)
            secondsPassed++
            handler.postDelayed(this, 1000)
        }
    }
    override fun initView() {
        binding.slRoot.setLayoutBackground(F.mThemeType.lighten(0.1f))
        setDimColor(Color.parseColor("#66000000"))
        binding.recordButton.setOnRecordStateChangedListener(object : RecordButton.OnRecordStateChangedListener {
            override fun onZoom(percentage: Float) {

            }

            override fun onRecordStart() {
                vibratorAndSound()
                binding.tvHint.visibility = View.INVISIBLE
                binding.tvDuration.visibility = View.VISIBLE
                // Reset before posting so a second recording in the same dialog starts from 00:00
                // rather than continuing the last count.
                secondsPassed =0
                handler.post(runnable)
                audioRecorder = AudioRecorder().apply {
                    // The current time in milliseconds gives each recording its own file name in
                    // the attachment folder.
                    start(F.attachFolder + File.separator + System.currentTimeMillis() + ".amr")
                }
            }

            override fun onRecordStop() {
                // The Runnable reposts itself indefinitely, so it must be removed here or the
                // timer would keep counting after the recording ends.
                handler.removeCallbacks(runnable)
                val outPath = audioRecorder?.stop()
                // isEmpty is true for null as well as "", which covers a missing recorder or an
                // empty path from stop().
                if (TextUtils.isEmpty(outPath)) {
                    showToast(loadStringRes(R.string.audio_permission_fail_title))
                } else {
                    // Non-null is guaranteed here because the empty check above rejects null.
                    mOnRecordFinish?.invoke(outPath!!)
                }
            }
        })
    }
    override fun show() {
        super.show()
        binding.tvHint.visibility = View.VISIBLE
        binding.tvDuration.visibility = View.GONE
        binding.tvDuration.text = "00:00"
        secondsPassed =0
    }

    /**
     * Removing the Runnable matters even with no recording in progress, since a tick left queued
     * would keep rescheduling itself after the dialog is gone.
     */
    override fun dismiss() {
        super.dismiss()
        binding.recordButton.reset()
        handler.removeCallbacks(runnable)
    }
}
