package app.sync2

import app.AppBootstrap
import java.io.File

/** Failure reports written to the cache so they can be shared; only the latest one is kept. */
object FailureReports {
    fun write(text: String): File {
        val dir = File(AppBootstrap.appContext().cacheDir, "reports")
        dir.mkdirs()
        dir.listFiles()?.forEach { it.delete() }
        return File(dir, "notebook-report-${System.currentTimeMillis()}.txt").apply { writeText(text) }
    }
}
