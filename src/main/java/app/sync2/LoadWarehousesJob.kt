package app.sync2

import app.core.AppGlobals
import app.constants.Constants
import emmo.diary.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    private suspend fun LoadWarehousesJob(onLoaded: (List<*>) -> Unit, owner: ExportViewModel) {
        try {
            // Presets are collected on IO, while onLoaded runs back in the caller's context.
            val list = withContext(Dispatchers.IO) { EmotionPresetsCollector() }
            onLoaded(list)
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) {
            // On failure onLoaded is never called. The error is logged and a generic message is
            // shown.
            Constants.cache.log("Load save warehouses failed: $e")
            owner.showMessage(
                AppGlobals.context().getString(R.string.app_text_8530))
        }
    }
