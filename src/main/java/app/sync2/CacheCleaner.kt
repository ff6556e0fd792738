/*
 * Deletes files older than 24 hours from the given file's parent directory, creating the directory
 * if absent; returns null if listing fails.
 */
package app.sync2

import java.io.File

class CacheCleaner(val file: File) {
    fun clean(): Unit? {
        val dir = file.parentFile!!
        if (!dir.isDirectory) {
            check(dir.mkdirs())
        }

        val expiredBefore = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        val files = dir.listFiles() ?: return null

        files.filter { it.isFile && it.lastModified() < expiredBefore }.forEach { it.delete() }
        return Unit
    }
}
