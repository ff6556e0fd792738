package util

import app.AppBootstrap

object ResourceUtils {
    /** A string resource of the running application. */
    @JvmStatic
    fun getString(id: Int): String = AppBootstrap.application.getString(id)
}
