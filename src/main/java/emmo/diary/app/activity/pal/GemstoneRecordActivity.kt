/*
 * Shows a paged list of records, either gemstone records or pending-income records depending on
 * the "record_type" extra. loadRecords marks a request as in flight and asks the view model for
 * one page. The view model's LiveData then feeds back into the screen: records fill the adapter
 * and set the next page number, navigationView sets hasMore, and pendingCountView clears the
 * loading flag. Scrolling near the end of the list or tapping the footer asks for the next page,
 * and the retry action reloads from page 1.
 */
package emmo.diary.app.activity.pal

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.binding.ListScreenBinding2
import emmo.diary.app.R
import emmo.diary.app.adapter.RecordAdapter
import app.util2.setClickAction
import app.util2.applyBottomPaddingInset
import app.net.result.PermissionMode
import app.sync2.SubscriptionViewModel
import app.util2.bindLoadState
import androidx.core.graphics.Insets

class GemstoneRecordActivity : BaseActivity<ListScreenBinding2, SubscriptionViewModel>() {

    /**
     * Assigned in initView; it must be set before the records observer or the RecyclerView setup
     * reads it, or lateinit throws.
     */
    lateinit var adapter: RecordAdapter
    var page = 1
    var hasMore = true
    var loading = false
    /**
     * Page size sent with every request; it is also the divisor used to work out the next page
     * from the list length.
     */
    val pageSize = 20

    /**
     * Resolved once on first access. A missing "record_type" extra is passed to fromString as an empty
     * string, so the lookup never receives null.
     */
    val recordType: PermissionMode by lazy {
        PermissionMode.fromString(intent.getStringExtra("record_type") ?: "")
    }

    override fun initView() {

        adapter = RecordAdapter(recordType)
    }

    override fun initData2() {

        // The empty-state hint depends on recordType. Retry always restarts from page 1.
        bindingHolder.binding.loadState.bindLoadState(this, viewModel.messageQueue, getString(if (recordType == PermissionMode.GEMSTONE) R.string.gemstone_empty_hint else R.string.pending_income_empty_hint), onRetry = { loadRecords(true) })

        viewModel.infoMessage.observe(this) { msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
        viewModel.navigationView.observe(this) { more -> hasMore = more }
        // Any pendingCountView emission is taken as the end of a request, and it is the only place
        // loading is cleared.
        viewModel.pendingCountView.observe(this) { loading = false }
        // The next page comes from the list length using integer division. For example, 40 items
        // gives 40/20+1 = 3, and 45 items also gives 3, so a partial last page is requested again.
        viewModel.records.observe(this) { adapter.submitList(it); page = it.size / pageSize + 1 }

    }

    override fun initListener() {
        loadRecords(refresh = true)
    }

    override fun initObserver() {
        bindingHolder.binding.titleBar.title = getString(if (recordType == PermissionMode.GEMSTONE) R.string.gemstone_records else R.string.pending_income_records)
        bindingHolder.binding.subtitleText.setText(if (recordType == PermissionMode.GEMSTONE) R.string.gemstone_records_subtitle else R.string.pending_income_subtitle)
        bindingHolder.binding.iconImage.setImageResource(
            if (recordType == PermissionMode.GEMSTONE) R.drawable.icon_pal_diamond else R.drawable.icon_pal_coin
        )
        bindingHolder.binding.titleBar.setLeftIconClick { finish() }

        bindingHolder.binding.footerText.setClickAction {
            loadRecords(refresh = false)
        }

        bindingHolder.binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@GemstoneRecordActivity)
            adapter = this@GemstoneRecordActivity.adapter
            // Loads the next page once the list is scrolled near its end
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisible = lm.findLastVisibleItemPosition()
                    val total = lm.itemCount
                    // With 50 items this fires once the last visible position is at least 47.
                    // total > 0 stops an empty list from firing, and the loading check stops a
                    // second request while one is pending.
                    if (hasMore && !loading && lastVisible >= total - 3 && total > 0) {
                        loadRecords(refresh = false)
                    }
                }
            })
        }

    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.contentFrame.applyBottomPaddingInset(insets)
    }

    fun loadRecords(refresh: Boolean) {
        // Without refresh, page keeps the value set by the last records emission.
        if (refresh) { page = 1 }

        loading = true
        // Footer taps reach this call without checking hasMore or loading.
        viewModel.loadRecords(page, pageSize, recordType)
    }

}
