/*
 * Loads typefaces by name and keeps each loaded one in a process-wide map, so later calls skip the
 * disk. A downloaded font file is tried first. Otherwise it uses an app font resource of that
 * name, or, when isResource is false, reads the name as a file path.
 */
package app.diary.media

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import java.util.Hashtable

object FontCache {
    @JvmField
    val typefaceCache = Hashtable<String, Typeface>()

    @JvmStatic
    fun loadTypeface(context: Context, fontName: String, isResource: Boolean): Typeface? {
        // Nulls are never stored, so a failed load is tried again on the next call.
        var typeface = typefaceCache[fontName]
        if (typeface == null) {
            try {
                if (fontName.isNotEmpty() && FontFileManager.isDownloaded(context, fontName)) {
                    val file = FontFileManager.fileFor(context, fontName)
                    if (!file.isFile) return null
                    typeface = Typeface.createFromFile(file)
                } else {
                    if (isResource) {
                        val resId = context.resources.getIdentifier(fontName, "font", context.packageName)

                        // 0 means no font resource has that name, so the typeface stays null.
                        if (resId != 0) {
                            System.out.println("resId:$resId")
                            typeface = ResourcesCompat.getFont(context, resId)
                        }
                    } else {
                        typeface = Typeface.createFromFile(fontName)
                    }
                }
            } catch (e: Exception) {
                return null
            }
            typeface?.let {
                typefaceCache[fontName] = it
            }
        }
        return typeface
    }
}
