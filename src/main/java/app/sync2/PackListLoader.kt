package app.sync2

import emmo.diary.app.R
import app.AppBootstrap
import emmo.diary.app.entity.db.EmjPack
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PackListLoader(
  private val viewModel: PackViewModel,
  private val onResult: (List<EmjPack>) -> Unit
) {
  
  /**
   * Loads packs of type -1, highest order first, ties broken by id. Any failure except
   * cancellation only shows an error message.
   */
  suspend fun run() {
    try {
      val packs = withContext(Dispatchers.IO) {
        val packDao = AppGlobal.getMyBox().boxForElse(EmjPack::class)
        packDao.query()
          .equal(EmjPack_.type, -1)
          .orderRef(EmjPack_.order, OrderFlags.DESCENDING)
          .order(EmjPack_.id)
          .build()
          .find()
          .toList()
      }
      // clear the selection when no pack with a non-zero status matches it
      if (packs.none { it.status != 0 && it.uniqueId == viewModel.selectedPack.value }) {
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
