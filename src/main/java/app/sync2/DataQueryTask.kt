/*
 * Runs the legacy database migration for this key and repository on the IO dispatcher and returns
 * its result.
 */
package app.sync2

import app.backup.LegacyDatabaseMigration
import app.backup.RecoveryLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataQueryTask(private val key: String, private val repository: RecoveryLog) {
    suspend fun query(): Any? {
        return withContext(Dispatchers.IO) { LegacyDatabaseMigration.migrate(key, repository) }
    }
}
