package common

import app.AppBootstrap

/** Reads resources of the running application. */
object ResourceHelper {
    fun stringArray(id: Int): Array<String> = AppBootstrap.getApplication().resources.getStringArray(id)

    fun dimen(id: Int): Float = AppBootstrap.getApplication().resources.getDimension(id)
}
