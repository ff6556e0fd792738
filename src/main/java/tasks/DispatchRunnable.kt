package tasks

import emmo.diary.app.activity.tools.PlayAudioActivity

/** The audio player's one-second tick: the elapsed time moves on and the bar follows. */
class DispatchRunnable(private val activity: PlayAudioActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.position++
        activity.updateProgress()
    }
}
