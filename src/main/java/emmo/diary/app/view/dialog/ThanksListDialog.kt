/*
 * Bottom-sheet list of tips or likes for one emmoId, loaded page by page through the caller's
 * onLoadData. show resets paging and calls loadNextPage, which asks for 20 items of pageIndex with
 * a PageLoadedHandler tagged by a new requestCount value. show and dismiss also increase
 * requestCount and clear the loading flag, and that flag blocks overlapping requests. Bits in mode
 * choose the title, the subtitle, whether row actions show and whether the title carries
 * totalCount.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BeautyDialogView
import app.binding.RefreshListBinding12
import android.util.TypedValue
import app.util.DensityUtils
import emmo.diary.app.R
import emmo.diary.app.adapter.GemRewardAdapter
import listeners.LoadMoreHandler
import app.net.result.TippingItem
import app.util2.CommonUtils

class ThanksListDialog(
    context: Context,
    val emmoId: String,
    showAll: Boolean,
    mode: Int
) : BeautyDialogView<RefreshListBinding12>(context, null) {

    var onSendThanksClick: ((TippingItem) -> Unit)? = null
    /**
     * The default user click runs ViewClickAction 4 with this dialog and its context; callers may
     * replace it or set it to null.
     */
    var onUserClick: ((TippingItem) -> Unit)? = { ViewClickAction(4, this, context)(it) }
    var onLoadData: ((String, Int, Int, PageLoadedHandler) -> Unit)? = null
    private val showCount: Boolean
    val adapter: GemRewardAdapter
    var pageIndex = 1
    var hasMore = true
    var loading = false
    var requestCount = 0
    /**
     * Setting this rewrites the title; with the count shown, 12 gives the title followed by 12 in
     * full-width parentheses.
     */
    var totalCount = 0
        set(value) {
            field = value
            binding.titleText.text = if (showCount)
                context.getString(titleRes) + "\uff08$value\uff09"
            else
                context.getString(titleRes)
        }
    /**
     * Kept so the totalCount setter can rebuild the title; assigned in init.
     */
    private val titleRes: Int

    override fun dismiss() {
        // Increasing the count and clearing loading lets the next show start a fresh load even if
        // a request was still pending.
        requestCount++
        loading = false
        val anim = AnimationUtils.loadAnimation(context, R.anim.dialog_slide_out_bottom)
        binding.rootLayout.startAnimation(anim)
        super.dismiss()
    }

    init {
        // The 0x10 bit picks the tip detail title, 0x20 the tip subtitle, 0x100 hides row actions
        // and 0x200 shows the count; for example, 0x210 gives the tip detail title, the gem reward
        // subtitle, row actions and a count.
        val titleResId = if ((mode and 0x10) != 0) R.string.tip_detail else R.string.liked_me
        val subtitleResId = if ((mode and 0x20) != 0) R.string.tip_str else R.string.gem_reward
        val showActions = (mode and 0x100) == 0

        titleRes = titleResId
        showCount = (mode and 0x200) != 0
        adapter = GemRewardAdapter(showAll, true, showActions, ItemActionListener(this, 1), ItemActionListener(this, 2))
        pageIndex = 1
        hasMore = true

        val radiusPx = DensityUtils.applyDimension(20f, TypedValue.COMPLEX_UNIT_DIP)

        setCornerRadii(radiusPx, radiusPx, 0f, 0f)
        // The default animation is turned off because show and dismiss run their own slide
        // animations.
        setShowDefaultAnim(false)

        // Height is 65% of the screen, e.g. 2000 px gives 1300.
        val maxHeight = (context.resources.displayMetrics.heightPixels * 0.65f).toInt()
        binding.rootLayout.apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxHeight).apply {
                gravity = Gravity.BOTTOM
            }
        }

        initView()

        binding.titleText.setText(titleRes)
        binding.run {
            secondText.setText(subtitleResId)
            refreshLayout.setEnableRefresh(true)
        }
    }

    override fun setupContent() {
        binding.run {
            CommonUtils.setClickAction(icon, ItemActionListener(this@ThanksListDialog, 0))
            titleText.setText(R.string.tip_detail)

            val layoutManager = LinearLayoutManager(context)
            list.layoutManager = layoutManager
            list.adapter = adapter

            refreshLayout.apply {
                setOnRefreshListener(CallbackAdapter(this@ThanksListDialog))
                setOnLoadMoreListener(LoadMoreHandler(22, this@ThanksListDialog, binding))
            }
        }
    }

    override fun show() {
        super.show()
        requestCount++
        loading = false
        pageIndex = 1
        hasMore = true
        // Load-more starts disabled on each opening, and only the first page is requested here.
        binding.refreshLayout.setEnableLoadMore(false)
        val enterAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_slide_in_bottom)
        binding.rootLayout.startAnimation(enterAnim)
        loadNextPage()
    }

    fun loadNextPage() {
        // Returns while a request is in flight or when no loader is set, without changing
        // pageIndex or requestCount.
        if (loading) return
        val loader = onLoadData ?: return
        val curPage = pageIndex
        // The prefix increment gives this request the new count; for example, 3 becomes 4 and 4 is
        // passed to the handler.
        val curCount = ++requestCount

        loading = true

        // The page size is fixed at 20, and pageIndex is not advanced here.
        loader(emmoId, curPage, 20, PageLoadedHandler(curCount, this, curPage))
    }
}
