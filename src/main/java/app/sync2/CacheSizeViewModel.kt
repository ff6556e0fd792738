/*
 * Computes the disk space used by a cache directory plus each snapshot store's directory and
 * formats the total as megabytes. calcCacheSize walks the cache directory recursively through
 * dirSize, then sums the top-level file lengths of every store while holding SnapshotStore.lock,
 * so store contents are read under that shared lock.
 */
package app.sync2

import analytics.SnapshotStore
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import java.io.File
import java.util.Locale

class CacheSizeViewModel : BillingViewModel() {
    /**
     * Starts with the same "%.2fM" shape that calcCacheSize returns.
     */
    private val _cacheSizeText = MutableLiveData("0.00M")
    val cacheSizeText = _cacheSizeText

    companion object {
        @JvmStatic
        fun calcCacheSize(viewModel: CacheSizeViewModel, cacheDir: File, stores: List<SnapshotStore>):String {
            val size = Locale.getDefault()
            val baseSize = CacheSizeViewModel.dirSize(cacheDir)
            var snapshotSize: Long = 0

            for (it in stores) {
                val value: Long
                synchronized(SnapshotStore.lock) {
                    // listFiles gives null for a missing or unreadable directory, which counts as
                    // zero bytes; entries are summed by File.length without recursing.
                    val snapshotFiles = it.directory.listFiles()
                    value = if (snapshotFiles != null) {
                        var acc = 0L
                        for (file in snapshotFiles) {
                            acc += file.length()
                        }
                        acc
                    } else {
                        0L
                    }
                }
                snapshotSize += value
            }

            val totalSize = baseSize + snapshotSize
            // Example: 3,145,728 bytes is 3.0 MiB, giving "3.00M"; the default locale may use a
            // comma as decimal separator.
            return String.format(size, "%.2fM", totalSize / 1024.0 / 1024.0)
        }

        /**
         * Recursive: a missing path yields 0, a file its length, a directory the sum of its
         * children, and an unlistable directory nothing.
         */
        fun dirSize(dir: File): Long {
            if (!dir.exists()) {
                return 0L
            }
            if (dir.isFile) {
                return dir.length()
            }
            val files = dir.listFiles()
            var total = 0L
            files?.forEach { total += dirSize(it) }
            return total
        }
    }
}
