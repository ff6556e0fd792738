package app.sync2

import emmo.diary.app.R
import app.AppBootstrap
import app.db.schema.EmjPackDao
import emmo.diary.app.entity.db.EmjPack
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PackListLoader(
  private val viewModel: PackViewModel,
  private val onResult: (List<EmjPack>) -> Unit
) {
  
  /**
   * Loads the packs that are not deleted, in their order. Any failure except
   * cancellation only shows an error message.
   */
  suspend fun run() {
    try {
      val packs = withContext(Dispatchers.IO) { EmjPackDao.findActivePacks() }
      // clear the selection when no pack with a non-zero status matches it
      if (packs.none { it.type != 0 && it.uuid == viewModel.selectedPack.value }) {
        viewModel.selectedPack.value = null
      }
      viewModel.packs.value = packs
      onResult(packs)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      viewModel.postError(
        AppBootstrap.getApplication().getString(R.string.app_error_loadEmojis_fail)
      )
    }
  }
}
