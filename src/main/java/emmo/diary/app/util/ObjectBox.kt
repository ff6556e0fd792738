/*
 * Holds the app's single ObjectBox store, built by init in F.dbFolder with a 100 MB cap (1024 ×
 * 100 KB). Reading boxStore before init throws UninitializedPropertyAccessException.
 */
package emmo.diary.app.util

import android.content.Context
import emmo.diary.app.F
import emmo.diary.app.model.MyObjectBox
import io.objectbox.BoxStore
import java.io.File

object ObjectBox {

    lateinit var boxStore: BoxStore
        private set

    fun init(context: Context) {
        boxStore = MyObjectBox.builder()
                .androidContext(context.applicationContext)
                .baseDirectory(File(F.dbFolder))
                .maxSizeInKByte(1024 * 100L)
                .build()
    }
}
