package storage

import android.content.Context
import app.imaging.CompressionSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object FileLoader {
    /**
     * The block runs on the IO dispatcher, and withContext's return value is passed back
     * unchanged: [file] copied into the cache and put through the steps [function1] adds to a
     * CompressionSpec, each repeated until it is satisfied. The original file is left as it is.
     */
    @JvmStatic
    suspend fun loadFile(context: Context, file: File, function1: (Any?) -> Any?): File = withContext(Dispatchers.IO) {
        var result = file.copyTo(File(context.cacheDir, "compressor/" + file.name), overwrite = true)
        val spec = CompressionSpec().also { function1(it) }
        for (step in spec.steps) {
            while (!step.isSatisfied(result)) result = step.compressToFile(result)
        }
        result
    }
}
