package app.world.flower

import emmo.diary.app.activity.world.WorldFlowerShareActivity
import java.io.File

/**
 * Kind 0 gives the flower image file the screen shares (its path is the "share_file_path" extra),
 * null without one; kind 1 closes the screen.
 */
class WorldFlowerShareFactory(private val activity: WorldFlowerShareActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.intent.getStringExtra(EXTRA_FILE_PATH)?.let(::File)
        else -> activity.finish()
    }

    companion object {
        const val EXTRA_FILE_PATH = "share_file_path"
    }
}
