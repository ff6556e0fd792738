/*
 * Looks resources up through the application object from AppBootstrap, so callers need no Context
 * of their own.
 */
package common

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.AppBootstrap

/** Reads resources of the running application. */
object ResourceUtils {
    fun getString(id: Int): String = AppBootstrap.getApplication().getString(id)

    fun getColorStateList(id: Int): ColorStateList? = ContextCompat.getColorStateList(AppBootstrap.getApplication(), id)

    fun stringArray(id: Int): Array<String> = AppBootstrap.getApplication().resources.getStringArray(id)

    /**
     * Gives pixels scaled for screen density, unrounded.
     */
    fun dimen(id: Int): Float = AppBootstrap.getApplication().resources.getDimension(id)
}
