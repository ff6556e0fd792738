/*
 * Shows the detail screen for one sticker store group and lets the user buy it with crystals or
 * gems. initView rebuilds the group from intent extras into the lateinit `group`, so it must run
 * before any method that reads it. initObserver paints the header, cover, texts and sticker grid
 * from that group. initData2 routes each DetailViewModel LiveData into a DetailEventHandler tagged
 * with an integer code. updateCurrencyViews and showPurchaseDialog both work from the group's
 * unlock options.
 */
package emmo.diary.app.activity

import app.draw.StickerAdapter
import app.draw.DetailEventHandler
import app.diary.ui.LambdaObserver
import android.graphics.Color
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import databinding.ActivityStickerStoreDetailBinding
import decoration.GridSpacingDecoration
import emmo.diary.app.R
import emmo.diary.app.view.dialog.PurchaseDialog
import ext.dpToPx
import app.util2.setClickAction
import app.diary.media.FontCache
import app.diary.media.DiaryUtils
import androidx.core.graphics.Insets
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import app.net.result.CurrencyType
import app.net.result.PWPlacedUnlock
import app.net.result.PalWorldItem
import app.net.result.StickerStoreGroup
import app.net.result.StickerStoreUnlockOption
import app.net.result.Wallet
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import app.push.notice.PushUtils.Companion.bindGroupRow
import app.util2.bindState
import app.sync2.DetailViewModel
import app.sync2.ReadyState

class StickerStoreDetailActivity : BaseActivity<ActivityStickerStoreDetailBinding, DetailViewModel>() {

    /**
     * Set only in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var group: StickerStoreGroup
    var isLoadingGroup = false
    var isPurchasing = false
    /**
     * Starts with an empty list; initObserver attaches it to themeList in a 4-column grid.
     */
    val stickerAdapter = StickerAdapter().apply {
        items = emptyList<Any>()
    }

    override fun initView() {
        // Missing extras become empty strings, but the author stays nullable so initObserver can
        // hide the author line.
        val id = intent.getStringExtra("id").orEmpty()
        val type = intent.getStringExtra("type").orEmpty()
        val title = intent.getStringExtra("title").orEmpty()
        val subtitle = intent.getStringExtra("desc").orEmpty()
        val remark = intent.getStringExtra("author")
        val coverUrl = intent.getStringExtra("cover").orEmpty()
        val colorConfig = intent.getStringExtra("color").orEmpty()
        // The boolean extra is stored as 1 or 0 in the group's skin field.
        val owned = if (intent.getBooleanExtra("owned", false)) 1 else 0
        // A negative price means the option is not offered.
        val crystal = intent.getIntExtra("crystal", -1).takeIf { it >= 0 }
        // An absent extra reads as -1 and becomes null, so no option is made for it; a value of 0
        // is kept as a free option.
        val gem = intent.getIntExtra("gem", -1).takeIf { it >= 0 }
        // listOfNotNull keeps crystal before gem, so unlockOptions has zero, one or two entries in
        // that order.
        group = StickerStoreGroup(
            id = id,
            title = title,
            desc = subtitle,
            author = remark,
            type = type,
            coverUrl = coverUrl,
            unlockOptions = listOfNotNull(
                crystal?.let { StickerStoreUnlockOption(it, CurrencyType.CRYSTAL) },
                gem?.let { StickerStoreUnlockOption(it, CurrencyType.GEM) },
            ),
            colorConfig = colorConfig,
            skin = owned,
        )
    }

    /**
     * The load-state view follows the billing client's state, and its retry action closes the
     * screen rather than reloading.
     */
    override fun initData2() = with(bindingHolder.binding) {
        loadStateView.bindState(
            lifecycleOwner = this@StickerStoreDetailActivity,
            loadState = viewModel.billingClient,
            retryAction = {
                finish()
            },
        )
        // Each observer wraps a handler bound to this activity and a distinct integer code, so one
        // handler type serves several LiveData streams.
        viewModel.billingClient.state.observe(this@StickerStoreDetailActivity, LambdaObserver(DetailEventHandler(this@StickerStoreDetailActivity, 1)::invoke))
        // An empty observer still keeps this LiveData active while the activity is started.
        viewModel.resultLive.observe(this@StickerStoreDetailActivity) {}
        viewModel.errorLive.observe(this@StickerStoreDetailActivity, LambdaObserver(DetailEventHandler(this@StickerStoreDetailActivity, 8)::invoke))
        viewModel.filterLive.observe(this@StickerStoreDetailActivity, LambdaObserver(DetailEventHandler(this@StickerStoreDetailActivity, 4)::invoke))
        viewModel.selectionLive.observe(this@StickerStoreDetailActivity, LambdaObserver(DetailEventHandler(this@StickerStoreDetailActivity, 5)::invoke))
        viewModel.enabledLive.observe(this@StickerStoreDetailActivity, LambdaObserver(DetailEventHandler(this@StickerStoreDetailActivity, 6)::invoke))
        viewModel.sortLive.observe(this@StickerStoreDetailActivity, LambdaObserver(DetailEventHandler(this@StickerStoreDetailActivity, 7)::invoke))
        viewModel.favoriteLive.observe(this@StickerStoreDetailActivity) {}
        viewModel.itemsLive.observe(this@StickerStoreDetailActivity, LambdaObserver(DetailEventHandler(this@StickerStoreDetailActivity, 2)::invoke))
        viewModel.walletLive.observe(this@StickerStoreDetailActivity, LambdaObserver(DetailEventHandler(this@StickerStoreDetailActivity, 3)::invoke))
    }

    override fun initListener() {
        // Loads by the id from the intent, which is an empty string when the extra was missing.
        viewModel.loadGroup(group.id)
    }

    override fun initObserver() = with(bindingHolder.binding) {
        // Raised above its sibling views so the header content cannot draw over it.
        titleBar.bringToFront()
        titleBar.title = ""
        // The same parsed color is applied to both the title bar and the container.
        titleBar.setBackgroundColor(parseBackgroundColor(group))
        titleBar.setLeftIconClick {
            onBackPressed()
        }
        container.setBackgroundColor(parseBackgroundColor(group))
        // Coil loads the cover asynchronously into iconImage.
        val imageLoader = SingletonImageLoader.get(iconImage.context)
        val requestBuilder = ImageRequest.Builder(iconImage.context)
        requestBuilder.data(group.coverUrl)
        requestBuilder.target(iconImage)
        imageLoader.enqueue(requestBuilder.build())
        footerText.text = group.title
        // A blank author counts as none: for "  " the author line gets empty text and is hidden.
        val author = group.author?.takeIf { it.isNotBlank() }
        titleText.text = author?.let { getString(R.string.theme_detail_author, it) } ?: ""
        titleText.isVisible = author != null
        summaryText.text = group.remarkOrSubtitle
        summaryText.isVisible = group.remarkOrSubtitle.isNotBlank()
        val detailTexts = arrayOf(footerText, titleText, summaryText)
        // The font at index 1 of the available fonts is applied when present.
        val font = DiaryUtils.buildFontList(this@StickerStoreDetailActivity).getOrNull(1)
        // The typeface is applied only when the font entry exists and loads; otherwise the views
        // keep their default.
        if (font != null) {
            val typeface = FontCache.loadTypeface(this@StickerStoreDetailActivity, font.path, font.isOriginal)
            if (typeface != null) {
                for (view in detailTexts) {
                    view.typeface = typeface
                }
            }
        }
        // The column count here must match the span count passed to GridSpacingDecoration.
        themeList.layoutManager = GridLayoutManager(this@StickerStoreDetailActivity, 4)
        themeList.adapter = stickerAdapter
        themeList.addItemDecoration(GridSpacingDecoration(4, dpToPx(18)))
        // The "Get" row: bindGroupRow makes it clickable exactly when the header's buy or sync applies.
        viewClick.setClickAction(DetailEventHandler(this@StickerStoreDetailActivity, 0))
        // Sets the price rows from the options built out of the intent extras.
        updateCurrencyViews()
        // The header uses the same handler code as the Get row.
        headerLayout.setClickAction(DetailEventHandler(this@StickerStoreDetailActivity, 0))
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including the first one after creation.
        viewModel.refresh()
    }

    /**
     * The title bar takes the top system inset as padding and themeLayout takes the bottom one.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.apply {
            titleBar.applyTopPaddingInset(insets)
            themeLayout.applyBottomPaddingInset(insets)
        }
    }

    /**
     * Owning the group hides every price view. With only crystal, contentLayout shows and
     * footerLayout and the divider stay hidden. With both options, the divider also shows. A
     * missing option leaves its amount text empty. bindGroupRow is told whether the billing state
     * equals ReadyState.
     */
    fun updateCurrencyViews() = with(bindingHolder.binding) {
        val crystal = group.unlockOptions.firstOrNull { it.type == CurrencyType.CRYSTAL }
        val gem = group.unlockOptions.firstOrNull { it.type == CurrencyType.GEM }
        val isOwn = group.isOwn == 1
        actionLayout.isVisible = !isOwn
        contentLayout.isVisible = !isOwn && crystal != null
        footerLayout.isVisible = !isOwn && gem != null
        divider.isVisible = !isOwn && crystal != null && gem != null
        subtitleText.text = crystal?.amount?.toString().orEmpty()
        countText.text = gem?.amount?.toString().orEmpty()
        bindGroupRow(
            this, group, viewModel.billingClient.state.value == ReadyState
        )
    }

    /**
     * Does nothing when the group has no unlock options. Otherwise each option becomes a
     * PWPlacedUnlock with the same amount and currency, in the same order.
     */
    fun showPurchaseDialog(wallet: Wallet) {
        if (group.unlockOptions.isNotEmpty()) {
            PalWorldItem(
                id = group.id,
                name = group.title,
                imageUrl = group.coverUrl,
                unlockOptions = group.unlockOptions.map {
                    PWPlacedUnlock(
                        amount = it.amount,
                        type = it.type,
                    )
                }
            ).also { item ->
                PurchaseDialog(this).apply {
                    PurchaseDialog.bindItem(
                        dialog = this, item = item,
                        wallet = wallet, options = 0,
                    )
                    setPurchaseTitle(getString(R.string.theme_purchase_title))
                    setDetailText(group.remarkOrSubtitle)
                    // The chosen currency's id and quantity are passed to the lambda with code 4.
                    onPurchaseListener = { currency, quantity ->
                        app.diary.lambdas.MultiLambda(this@StickerStoreDetailActivity, 4)(currency.id, quantity)
                    }
                }.show()
            }
        }
    }

    companion object {
        /**
         * Adds a leading '#' when absent, so "FFAA00" is parsed as "#FFAA00". Any string
         * Color.parseColor rejects throws IllegalArgumentException, and a fixed fallback color is
         * returned instead.
         */
        fun parseBackgroundColor(group: StickerStoreGroup): Int {
            val colorString = if (group.colorConfig.startsWith("#")) {
                group.colorConfig
            } else {
                "#${group.colorConfig}"
            }
            return try {
                Color.parseColor(colorString)
            } catch (e: IllegalArgumentException) {
                Color.parseColor("#FAF8F0")
            }
        }
    }
}
