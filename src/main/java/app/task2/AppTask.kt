package app.task2

import emmo.diary.app.activity.diary.DiaryEditActivity
import kotlin.jvm.internal.Ref

/**
 * Small task chosen by [kind]. 1: the exit ad of the diary editor has ended; the loading view goes
 * and the editor closes through onDone when the ad was shown or skipped, else the exit is
 * called off so the user can try again.
 */
class AppTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            1 -> {
                val activity = second as DiaryEditActivity
                if (activity.isFinishing || activity.isDestroyed) return
                activity.dismissLoading()
                if ((first as Ref.BooleanRef).element || (third as Ref.BooleanRef).element) {
                    (fourth as () -> Any?).invoke()
                } else {
                    activity.isExiting = false
                }
            }
            6 -> {
                // Copies the picked backup (second, an InputStream) into the file first; the
                // restore's context and account (third, fourth) are checked before every chunk.
                val check = app.backup.ExportStep(third as kotlin.coroutines.CoroutineContext, fourth as app.backup.Account, 6)
                val input = second as java.io.InputStream
                (first as java.io.File).outputStream().use { output ->
                    val buffer = ByteArray(262144)
                    while (true) {
                        check()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                    }
                }
            }
            else -> throw IllegalStateException("no task for kind $kind")
        }
    }
}
