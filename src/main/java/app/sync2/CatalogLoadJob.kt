/*
 * Loads one page of placed items for a world and merges it into the owner's pending list. run()
 * sends WorldItemBuyParams through the owner's buffer and always passes a successful list to
 * buffer.updatePurchases. On failure, countLive.k receives the business error message, or null for
 * other failures, and sortLive.k receives null. On success, the list is merged only while
 * currentToken still equals selected and the shown world id still equals query.
 */
package app.sync2

import app.list.ListUtils2
import app.net.params.WorldItemBuyParams
import app.net.result.PWPlacedItem
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PWWorld
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok
import java.util.LinkedHashSet

class CatalogLoadJob(
    private val catalogId: String,
    private val type: String,
    private val page: Int,
    private val query: String?,
    private val owner: StoreViewModel,
    private val selected: String,
    private val currentItems: List<PWPlacedItem>?
) {
    suspend fun run() {
        val buffer = this.owner.buffer
        val response = buffer.sendRequest(
            WorldItemBuyParams(
                unlockType = this.catalogId,
                itemId = this.type,
                count = this.page,
                worldId = this.query
            )
        )
        val pending = this.owner.pendingLive
        if (response !is Ok) {
            if (response is BizError) {
                this.owner.countLive.k(response.msg)
                this.owner.sortLive.k(null)
            } else {
                this.owner.countLive.k(null)
                this.owner.sortLive.k(null)
            }
        } else {
            val result2 = response.data as PWPlacedItemListWrapper
            buffer.updatePurchases(this.query, result2.list)
            // Ignore responses that no longer match the current selection
            if (this.owner.currentToken == this.selected) {
                val result = this.owner.errorLive.d() as PWWorld?
                if ((result?.id ?: "") == (this.query ?: "")) {
                    this.owner.countLive.k(null)
                    // Items given to the constructor are used before the owner's pending value,
                    // and a null pending value becomes empty.
                    val items = if (this.currentItems != null) {
                        this.currentItems
                    } else {
                        pending.d() as List<PWPlacedItem>? ?: emptyList()
                    }
                    // The set is seeded with the existing ids, and add returns false for any id
                    // already present, which drops duplicates from both sources. For example,
                    // existing {a, b} and a response of [b, c, c] give unique = [c].
                    val existing: MutableSet<String> = LinkedHashSet()
                    for (item in items) {
                        existing.add(item.id)
                    }
                    val unique = mutableListOf<PWPlacedItem>()
                    for (item in result2.list) {
                        if (existing.add(item.id)) {
                            unique.add(item)
                        }
                    }
                    pending.k(ListUtils2.mergeItems(unique, items))
                    this.owner.sortLive.k(result2)
                }
            }
        }
    }
}
