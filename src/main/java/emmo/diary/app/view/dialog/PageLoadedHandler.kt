package emmo.diary.app.view.dialog

import app.net.result.TippingItem

/**
 * Receives one page of [ThanksListDialog]'s list. A page from an older request (its [requestId] no
 * longer equal to requestCount) is dropped; page 1 replaces the list, later pages append.
 */
class PageLoadedHandler(
    private val requestId: Int,
    private val dialog: ThanksListDialog,
    private val page: Int,
) : (MutableList<Any?>) -> Unit {
    override fun invoke(items: MutableList<Any?>) {
        if (requestId != dialog.requestCount) return
        dialog.loading = false
        val loaded = items.filterIsInstance<TippingItem>()
        if (page == 1) dialog.adapter.submitList(loaded) else dialog.adapter.addAll(loaded)
        // Pages hold 20 items, so a shorter page is the last one.
        dialog.hasMore = items.size >= 20
        dialog.pageIndex = page + 1
        dialog.getBinding().refreshLayout.apply {
            finishRefresh()
            finishLoadMore()
            setEnableLoadMore(dialog.hasMore)
        }
    }
}
