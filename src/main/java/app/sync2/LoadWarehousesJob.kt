/*
 * Loads a list on the IO dispatcher through EmotionPresetsCollector and hands it to onLoaded. A
 * failure is logged and posted to the export view model as a fixed error string.
 */
package app.sync2

import app.AppBootstrap
import app.constants.Constants
import emmo.diary.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadWarehousesJob(private val onLoaded: (List<*>) -> Any?, private val owner: ExportViewModel) {
    suspend fun run() {
        try {
            val list = withContext(Dispatchers.IO, EmotionPresetsCollector(2, null) as suspend CoroutineScope.() -> Any?)
            // The cast throws if the work returns null or a non-List value, and that exception
            // lands in the generic handler below.
            onLoaded(list as List<*>)
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) {
            Constants.cache.log("Load save warehouses failed: $e")
            owner.postError(
                AppBootstrap.getApplication().getString(R.string.app_text_8530))
        }
    }
}
