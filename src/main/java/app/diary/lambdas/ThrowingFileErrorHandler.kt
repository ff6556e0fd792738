/*
 * Rethrows the given IOException, so any file error stops the calling operation.
 */
package app.diary.lambdas

import java.io.File
import java.io.IOException

object ThrowingFileErrorHandler : Function2<File, IOException, Any?> {

    override fun invoke(file: File, exception: IOException): Any? {
        throw exception
    }
}
