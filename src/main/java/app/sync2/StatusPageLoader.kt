package app.sync2

import app.content.AssetRef
import app.diary.media.EventChannelHolder
import app.net.params.ListEmmoByUserIdParams
import app.net.result.EmmoOrDiaryListResult
import app.ui2.EventHandler
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/** Reloads the list whenever a production of the listed user is published (EventHandler kind 8). */
internal suspend fun StatusViewModel5.loadStatusPage() {
    EventChannelHolder.events.collect(EventHandler(this, 8))
}

/**
 * Loads [viewModel]'s current page of the user's contents (type 1 posts, 2 tagged). The first page
 * drives the list state and replaces the items; later pages append new ones. [offset] and
 * [pageSize] (the view model's cursor and page counter at the call) are not part of the request.
 */
internal suspend fun reloadPage(pageSize: Int, viewModel: StatusViewModel5, offset: Int, onComplete: (() -> Unit)?) {
    val page = viewModel.page
    val version = viewModel.version
    val first = page == 1
    if (first) viewModel.billingClient.updateSelection(false)
    val result = NetworkResult.create {
        ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            .listWorksEmmo(ListEmmoByUserIdParams(viewModel.userId, page, type = viewModel.contentType))
    }
    // A refresh started meanwhile supersedes this page.
    if (version != viewModel.version) return
    if (first) viewModel.billingClient.handleResponse(result, SwitchFunction(15))
    if (result is Ok) {
        @Suppress("UNCHECKED_CAST")
        val list: ArrayList<AssetRef> = if (first) ArrayList() else ArrayList(viewModel.items.value as List<AssetRef>? ?: emptyList())
        for (record in (result.data ?: EmmoOrDiaryListResult()).emmoList.items) {
            val asset = record.resolveRecord() ?: continue
            if (list.none { it.id == asset.id }) list.add(asset)
        }
        viewModel.items.value = list
        viewModel.page = page + 1
    }
    onComplete?.invoke()
}
