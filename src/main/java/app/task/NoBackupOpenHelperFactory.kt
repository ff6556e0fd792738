/*
 * Builds a FrameworkOpenHelper from the configuration's name and callback, which is cast to
 * PageOptions. A null or empty name fails with IllegalArgumentException before any helper is
 * created.
 */
package app.task

import android.content.Context
import dbconfig.OpenHelperConfiguration
import dbframework.FrameworkOpenHelper
import dbhelper.SupportOpenHelper
import dbhelper.SupportOpenHelperFactory
import listeners2.PageOptions

class NoBackupOpenHelperFactory(@JvmField val context: Context) : SupportOpenHelperFactory {
    override fun create(configuration: OpenHelperConfiguration): SupportOpenHelper {
        val callback = configuration.callback as PageOptions
        val fileName = configuration.name as String?
        require(!(fileName == null || fileName.length == 0)){"Must set a non-null database name to a configuration that uses the no backup directory."}
        return FrameworkOpenHelper(context, fileName, callback, true, true)
    }
}
