package emmo.diary.app.util

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import emmo.diary.app.R

/**
 * The app's short feedback sounds. It loads the same two raw sounds as GreetingActivity, in the
 * same order, so SoundPool gives them the sound ids 1 and 2 that [play] takes.
 */
class SoundPoolUtil private constructor(context: Context) {
    @Suppress("DEPRECATION")
    private val soundPool = SoundPool(3, AudioManager.STREAM_MUSIC, 0).apply {
        load(context, R.raw.greeting_sound, 1)
        load(context, R.raw.greeting_sound_2, 1)
    }

    fun play(soundId: Int) {
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
    }

    companion object {
        @Volatile
        private var instance: SoundPoolUtil? = null

        @JvmStatic
        fun getInstance(context: Context): SoundPoolUtil =
            instance ?: synchronized(this) {
                instance ?: SoundPoolUtil(context.applicationContext).also { instance = it }
            }
    }
}
