/*
 * Runs one account query for an item and an optional parent. On success it merges the matching
 * cosmetics into the cached pal and publishes the result. On failure it stores the error text in
 * emptyFlag.
 */
package app.sync2

import app.net.result.EMPal
import app.net.result.PalCosmetic
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class DiaryLoadContinuation(
    private val repository: CalendarViewModel3,
    private val itemId: String,
    private val parentId: String?,
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend() {
        when (val result = repository.cache.queryAccount(itemId, parentId)) {
            is Ok<*> -> {
                // A successful query clears any earlier error text before the merge.
                repository.emptyFlag.value = null
                val cached = repository.pal.value as EMPal?
                // Ids missing from the lists fall back to the pal's current skin / accessories
                val merged = cached?.let {
                    val skin = (repository.skins.value as List<PalCosmetic>?)
                        ?.firstOrNull { it.id == itemId } ?: it.skin
                    // A null or empty parentId gives null here, so the copy drops the pal's
                    // accessories instead of keeping them. Only a non-empty id gets the list
                    // lookup with its fallback.
                    val accessories = parentId?.takeIf { it.isNotEmpty() }?.let { id ->
                        (repository.accessories.value as List<PalCosmetic>?)
                            ?.firstOrNull { it.id == id } ?: it.accessories
                    }
                    it.copy(skin = skin, accessories = accessories)
                }
                // With no cached pal, merged is null and neither pal nor loadingFlag changes,
                // though emptyFlag has already been cleared.
                if (merged != null) {
                    repository.pal.value = merged
                    // loadingFlag receives the same merged object as pal.
                    repository.loadingFlag.value = merged
                }
            }
            is ExceptionResult -> repository.emptyFlag.value = result.exception.message
            is BizError -> repository.emptyFlag.value = result.msg
        }
    }
}
