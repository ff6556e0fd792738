/*
 * Accepts files whose name starts with recovery- and whose extension is log, the naming
 * RecoveryLog uses, for any kind value.
 */
package app.backup

import java.io.File
import java.io.FileFilter

internal class RecoveryLogFilter(private val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean {
        return when (kind) {
            0 -> file.getName().startsWith("recovery-") && file.extension == "log"
            else -> file.getName().startsWith("recovery-") && file.extension == "log"
        }
    }

}
