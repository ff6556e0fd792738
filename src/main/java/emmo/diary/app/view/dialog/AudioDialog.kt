/*
 * A record panel: show resets the mm:ss label, and the record button reports its state changes to
 * AudioRecordListener. recordFile holds the active recorder. finishRecording stops it and passes
 * the file path to mOnRecordFinish; discardRecording stops it and deletes the file. Both clear
 * recordFile before stopping, so a second call finds nothing to stop. Dismissing the panel or
 * detaching it from the window discards any unfinished recording.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import app.base.BeautyDialogView
import app.binding.RecordPanelBinding
import app.dispatch2.TaskRunnable
import app.util.ArrayUtils
import emmo.diary.library.util.AudioRecorder
import app.util2.AppUtils
import app.util2.CommonUtils
import emmo.diary.app.R
import java.io.File

class AudioDialog(
    context: Context,
    attributeSet: AttributeSet
) : BeautyDialogView<RecordPanelBinding>(context, attributeSet) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Removed from the handler whenever a recording ends, so it cannot fire for a finished or
     * discarded recording.
     */
    private val stopRecordTask = TaskRunnable(this, 16)

    var elapsedSeconds = 0
    var recordFile: AudioRecorder? = null
    var mOnRecordFinish: ((String?) -> Unit)? = null

    init {
        setupContent()
    }

    override fun dismiss() {
        // Discards before closing, so a half-made file is deleted rather than delivered.
        discardRecording()
        val animation = AnimationUtils.loadAnimation(context, R.anim.dialog_close)
        binding.root.startAnimation(animation)
        super.dismiss()
        binding.recordButton.reset()
        handler.removeCallbacks(stopRecordTask)
    }

    override fun setupContent() {
        setShowDefaultAnim(false)
        CommonUtils.setClickAction(
            binding.iconView,
            DialogClickHandler(this, 1)
        )
        setDimColor(Color.parseColor("#66000000"))
        binding.recordButton.setOnRecordStateChangedListener(AudioRecordListener(this, binding))
    }

    override fun show() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog)
        binding.root.startAnimation(animation)
        super.show()
        binding.labelView.visibility = View.VISIBLE
        binding.subLabel.text = "00:00"
        elapsedSeconds = 0
    }

    /** Opens the record panel; its record button starts the recording. */
    fun startRecording() = show()

    /** Closes the panel (an unfinished recording is discarded), e.g. when the screen pauses. */
    fun stop() {
        if (isShowing) dismiss()
    }

    /** Shows the recorded time, given in seconds, as mm:ss. */
    fun setProgress(seconds: Double) {
        // Fractions are dropped, e.g. 125.7 seconds gives 125, shown as "02:05". Minutes above 99
        // print with more digits.
        val total = seconds.toInt()
        binding.subLabel.text = String.format("%02d:%02d", total / 60, total % 60)
    }

    fun discardRecording() {
        val recordFile = this.recordFile
        this.recordFile = null
        // stop() yields the file path; a null path leaves nothing to delete.
        recordFile?.stop()?.let { File(it).delete() }
        handler.removeCallbacks(stopRecordTask)
        binding.recordingState.stopAnimation()
        binding.recordButton.reset()
    }

    public override fun onDetachedFromWindow() {
        discardRecording()
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmStatic
        fun finishRecording(dialog: AudioDialog) {
            // Returns at once when there is no active recording, e.g. one that was already
            // discarded.
            val recordFile = dialog.recordFile ?: return
            dialog.recordFile = null
            dialog.handler.removeCallbacks(dialog.stopRecordTask)
            dialog.binding.recordingState.stopAnimation()

            dialog.binding.recordButton.reset()
            val filePath = recordFile.stop()
            // A null path means saving failed, so a toast is shown and mOnRecordFinish is not
            // called.
            if (filePath == null) {
                ArrayUtils.showToast(dialog.context, AppUtils.getFormattedString(R.string.err_save_file))
                return
            }
            dialog.mOnRecordFinish?.invoke(filePath)
        }
    }
}
