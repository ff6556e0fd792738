/*
 * Routes one callback to one of five handlers, chosen by kind: a bead grid size pick on the draw
 * screen (0), a digit key on the password check screen (1), a digit key on the password set screen
 * (2), a row action passed to a nested adapter (3), and a reply send result (any other kind). The
 * activity field is typed Any and cast in each branch, so the kind must match the object passed in
 * or a ClassCastException follows. entryCid carries each branch's integer, such as the chosen size
 * or the pressed digit, and every call returns Unit.
 */
package app.draw

import app.dispatch.DispatchTask
import app.net.result.PalCosmetic
import app.AppBootstrap
import app.support.MultiTypeHolder
import app.sync2.PasswordStage
import app.sync2.PwdMismatch
import app.sync2.PwdSuccess
import app.diary.media.DiaryUtils
import android.os.Handler
import android.os.Looper
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.setting.CheckPwdActivity
import emmo.diary.app.activity.setting.SetPwdActivity
import emmo.diary.app.adapter.NestedRowsAdapter
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.dialog.ReplyDialog
import java.util.Calendar

class ActionCallback(
    private val activity: Any,
    private val entryCid: Int,
    private val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Selects kind 4, which falls through to the else branch with the dialog stored as the
     * activity.
     */
    constructor(entryCid: Int, dialog: ReplyDialog) : this(dialog, entryCid, 4)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val drawActivity = activity as EmjDrawActivity
                // Picking the current size does nothing. So does a pick while a confirm dialog is
                // still referenced, which keeps a second dialog from stacking on the first.
                if (entryCid == drawActivity.doodleView.beadGridCount || drawActivity.confirmDialog != null) return Unit
                // When bead strokes are already drawn, the size change waits for confirmation:
                // accepting marks the drawing dirty and applies the size, and dismissing runs
                // MultiTypeHolder kind 10.
                if (drawActivity.doodleView.hasBeadStrokes()) {
                    val contentDialog = ContentDialog(drawActivity, null)
                    contentDialog.setTitle(drawActivity.getString(R.string.bead_size_confirm_title))
                    contentDialog.setContent(drawActivity.getString(R.string.bead_size_confirm_msg))
                    contentDialog.onCheck = { drawActivity.dirty = true; drawActivity.viewModel.setSize(entryCid) }
                    contentDialog.setOnDismissListener { MultiTypeHolder(drawActivity, 10).onDismiss() }
                    contentDialog.showDialog()
                    // Stored after showing, so the guard above sees it on the next pick.
                    drawActivity.confirmDialog = contentDialog
                } else {
                    // With no bead strokes at stake, the size applies at once and an AUTO save is
                    // triggered.
                    drawActivity.dirty = true
                    drawActivity.viewModel.setSize(entryCid)
                    drawActivity.onSaveTrigger(SaveExitMode.AUTO)
                }
            }
            1 -> {
                val checkActivity = activity as CheckPwdActivity
                checkActivity.onKeyInput()
                val viewModel = checkActivity.viewModel
                val buffer = viewModel.textBuffer
                // The buffer holds at most four digits, and further keys are ignored.
                if (buffer.length >= 4) {
                    return Unit
                }
                // Appends the digit's decimal text, so keys 1, 2, 3 and 4 build "1234"; countState
                // follows each key.
                buffer.append(entryCid)
                viewModel.countState.setValue(buffer.length)
                // Only the fourth digit goes on to the check.
                if (buffer.length != 4) {
                    return Unit
                }
                val inputPwd = buffer.toString()
                val savedPwd = AppBootstrap.getString2("set_pwd", "")
                // The date three months and three days ago, as MMdd
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, -3)
                calendar.add(Calendar.MONTH, -3)
                val defaultPwd = DiaryUtils.roundTripDate(
                    calendar.timeInMillis,
                    "MMdd"
                )
                // Authentication is a plain string match with the stored set_pwd value, and the
                // outcome is posted on messageState as true or false.
                val authenticated = inputPwd == savedPwd
                val messageState = viewModel.messageState
                if (!authenticated) {
                    messageState.setValue(false)
                } else {
                    messageState.setValue(true)
                }
            }
            2 -> {
                val setPwdActivity = activity as SetPwdActivity
                val inputViewModel = setPwdActivity.viewModel
                val statusState = inputViewModel.inputStatus
                // In the INPUT_NEW stage keys fill inputBuffer; in any other stage they fill
                // outputBuffer, the confirmation entry.
                val isInputNew = statusState.value == PasswordStage.INPUT_NEW
                val outputBuffer = inputViewModel.outputBuffer
                val inputBuffer = inputViewModel.inputBuffer
                val targetBuffer = if (isInputNew) inputBuffer else outputBuffer
                if (targetBuffer.length >= 4) {
                    return Unit
                }
                targetBuffer.append(entryCid)
                // counter reports the length of whichever buffer is active.
                inputViewModel.counter.setValue(targetBuffer.length)
                if (targetBuffer.length != 4) {
                    return Unit
                }
                // After the first four digits, DispatchTask kind 11 on the view model is posted to
                // the main looper to run 100 ms later rather than at once.
                if (statusState.value == PasswordStage.INPUT_NEW) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        DispatchTask(inputViewModel, 11),
                        100L
                    )
                } else {
                    // In the confirmation stage, the two entries must match digit for digit.
                    val isMatch = inputBuffer.toString() == outputBuffer.toString()
                    val resultLive = inputViewModel.mutableResult
                    if (isMatch) {
                        // Saves the confirmed code under set_pwd before the stage moves to
                        // SUCCESS.
                        AppBootstrap.putString2("set_pwd", outputBuffer.toString())
                        statusState.setValue(PasswordStage.SUCCESS)
                        resultLive.setValue(PwdSuccess)
                    } else {
                        // Only the confirmation buffer is cleared, so the first entry is kept and
                        // only the confirmation has to be typed again.
                        outputBuffer.setLength(0)
                        resultLive.setValue(PwdMismatch)
                    }
                }
            }
            3 -> {
                // The value must be a PalCosmetic; it is handed, with entryCid, to the adapter's
                // lambdas.
                val reply = value as PalCosmetic
                (activity as NestedRowsAdapter).lambdas.invoke(entryCid, reply)
            }
            else -> {
                // The value must be a non-null Boolean here, or the cast throws.
                ReplyDialog.onSendFinished(entryCid, activity as ReplyDialog, value as Boolean)
            }
        }
        return Unit
    }
}
