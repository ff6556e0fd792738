// Branches of ActionDispatcher written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package app.ui

import android.graphics.Canvas
import app.media.MediaLayout
import app.net.result.SyncResult
import app.sync2.CheckInViewModel
import emmo.diary.app.view.DiaryDateTextView
import emmo.diary.app.view.DiaryWeatherImageView
import listeners2.DialogShowListener
import listeners2.Transformer
import listeners2.TransformInput
import listeners2.TransformOutput

import java.io.IOException

/**
 * Runs the Transformer in target on the TransformInput in p1, adds the output's id to
 * DialogShowListener.state, and returns the output.
 */
internal fun otherVersionKind4(target: Any?, p1: Any?): Any? {
    when (4) {
            4 -> {
                val input = p1 as TransformInput
                val output = (target as Transformer).invoke(input) as TransformOutput
                // The read, add and write of state happen under the shared lock, so concurrent
                // callers cannot drop an id.
                synchronized(DialogShowListener.lock) {
                    DialogShowListener.state = DialogShowListener.state.add(output.id())
                }
                return output
            }
    }
    return Unit
}

internal fun otherVersionKind7(target: Any?, p1: Any?): Any? {
    when (7) {
            7 -> {
                // Draws the date view's content layer onto the canvas in p1, then returns Unit.
                DiaryDateTextView.drawContentLayer(target as DiaryDateTextView, p1 as Canvas)
                return Unit
            }
    }
    return Unit
}

internal fun otherVersionKind10(target: Any?, p1: Any?): Any? {
    when (10) {
            10 -> {
                // Draws the weather image tinted onto the canvas in p1.
                DiaryWeatherImageView.drawTinted(target as DiaryWeatherImageView, p1 as Canvas)
                return Unit
            }
    }
    return Unit
}

internal fun otherVersionKind15(target: Any?, p1: Any?): Any? {
    when (15) {
            15 -> {
                val result = p1 as SyncResult<*>
                // Returns true when the week days built from the sync result's items are empty.
                val weekdays = CheckInViewModel.buildWeekDays(target as CheckInViewModel, result.items)
                return weekdays.isEmpty()
            }
    }
    return Unit
}

internal fun otherVersionKind27(target: Any?, p1: Any?): Any? {
    when (27) {
            27 -> {
                // On an IOException the MediaLayout is flagged with hasError, and Unit is
                // returned.
                val exception = p1 as IOException
                (target as MediaLayout).hasError = true
            }
    }
    return Unit
}
