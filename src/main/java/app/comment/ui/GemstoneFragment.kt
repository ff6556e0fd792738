/*
 * Shows gemstone products in a two-column grid under a promotion banner and starts their
 * purchases. SubscriptionViewModel is shared through the activity. LiveData observers registered
 * in onViewCreated push its state into the views, and onResume and the load-state retry ask it to
 * reload. A product click sets the shared loading flag, then runs PurchaseRestoreCoroutine through
 * PurchaseHandler. refreshButtons derives button state from loading, the store mode and the
 * current products. DelayedTask also calls it after prices arrive.
 */
package app.comment.ui

import activityaction.ForwardingObserver
import app.util2.bindLoadState
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import app.binding.HomeBinding
import app.diary.ui.CallbackAdapter
import app.net.result.GemstoneProduct
import app.net.result.GemstonePromotion
import app.sync2.SubscriptionViewModel
import app.util2.AppUtils2
import app.util2.CommonUtils
import billing.PurchaseHandler
import billing.pricing.ConsumableType
import billing.pricing.PaymentRequest
import billing.pricing.StoreType
import com.youth.banner.Banner
import decoration.GridSpacingDecoration
import emmo.diary.app.adapter.GemstonePromotionAdapter
import emmo.diary.app.adapter.IconItemAdapter
import androidx.appcompat.app.AppCompatActivity

class GemstoneFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: HomeBinding? = null

    /**
     * Throws once the view is destroyed, so use it only while a view exists. Code that may run
     * later reads binding directly.
     */
    val bannerBinding: HomeBinding
        get() = binding ?: throw IllegalArgumentException("Required value was null.")

    val billingLazy = lazy { PurchaseHandler() }

    internal val billingService: PurchaseHandler
        get() = billingLazy.value as PurchaseHandler

    val banner: Banner<GemstonePromotion, GemstonePromotionAdapter>
        get() = bannerBinding.banner as Banner<GemstonePromotion, GemstonePromotionAdapter>

    /**
     * Id 0 resolves the activity-scoped view model, so data survives view recreation and is shared
     * with sibling fragments.
     */
    val viewModelLazy = lazy(ViewModelSupplier(this, 0))

    val viewModel: SubscriptionViewModel
        get() = viewModelLazy.value as SubscriptionViewModel

    lateinit var adapter: IconItemAdapter

    lateinit var promotionAdapter: GemstonePromotionAdapter

    /**
     * Set true when a product click starts a purchase. While true, further clicks are ignored, the
     * loading view shows and the secondary action is disabled and dimmed.
     */
    var loading: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = HomeBinding.inflate(inflater, container, false)
        return bannerBinding.root
    }

    /**
     * The adapters are kept in fields across views, so they are detached from the dying views
     * before the binding is dropped.
     */
    override fun onDestroyView() {
        bannerBinding.recyclerView.adapter = null
        banner.viewPager2.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Uses the nullable binding, so pausing without a view does not throw.
     */
    override fun onPause() {
        binding?.banner?.stop()
        super.onPause()
    }

    /**
     * Each time the screen returns, the button state is recomputed and the purchase-related data
     * reloads, then banner autoplay restarts.
     */
    override fun onResume() {
        super.onResume()
        refreshButtons()
        viewModel.checkPendingPurchases()
        viewModel.updateSubscriptionState()
        viewModel.refreshActivities()
        banner.start()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Item clicks are routed to onProductClick, which the CallbackAdapter names in its
        // arguments.
        adapter = IconItemAdapter(CallbackAdapter(1, this, GemstoneFragment::class.java, "onProductClick", "onProductClick(Lapp/net/result/GemstoneProduct;)V", 0, 19))
        adapter.showAlternate = billingService.isAlternate()
        bannerBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        bannerBinding.recyclerView.adapter = adapter
        // The decoration is given the same span count of 2 as the grid, with 12dp spacing.
        bannerBinding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                2,
                AppUtils2.dpToPx(12f),
            ),
        )
        // OR adds underlining and keeps the text's existing paint flags.
        bannerBinding.primaryText.paintFlags =
            bannerBinding.primaryText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        bannerBinding.secondaryText.paintFlags =
            bannerBinding.secondaryText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        CommonUtils.setClickAction(bannerBinding.primaryText, GemstoneAction(this, 2))

        promotionAdapter = GemstonePromotionAdapter(emptyList())
        banner.setAdapter(promotionAdapter)
        banner.addPageTransformer(MarginPageTransformer(AppUtils2.dpToPx(8f)))
        banner.setIndicator(bannerBinding.indicator, false)
        banner.setIndicatorWidth(
            AppUtils2.dpToPx(3f),
            AppUtils2.dpToPx(18f),
        )
        banner.setIndicatorHeight(AppUtils2.dpToPx(3f))
        banner.setIndicatorRadius(AppUtils2.dpToPx(2f))
        banner.setIndicatorSpace(AppUtils2.dpToPx(3f))
        banner.setIndicatorSelectedColor(Color.parseColor("#FBDCA3"))
        banner.setIndicatorNormalColor(Color.parseColor("#D9D9D9"))
        // Pages advance every 5000 ms while playing.
        banner.setLoopTime(5000)
        // The banner follows the view lifecycle, not the fragment's, which can outlive its view.
        banner.addBannerLifecycleObserver(viewLifecycleOwner)
        banner.setOnBannerListener(GemstoneListener(this))
        CommonUtils.setClickAction(bannerBinding.secondaryText, GemstoneAction(this, 0))
        val listener = GemstoneListener(this)
        bannerBinding.refreshLayout.setOnRefreshListener(listener)

        // All observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again for each new view.
        viewModel.activityItemsView.observe(
            viewLifecycleOwner,
            ForwardingObserver(GemstoneAction(this, 3), 22),
        )
        viewModel.userIdView.observe(
            viewLifecycleOwner,
            ForwardingObserver(GemstoneAction(this, 4), 22),
        )
        viewModel.busyView.observe(
            viewLifecycleOwner,
            ForwardingObserver(GemstoneAction(this, 5), 22),
        )
        viewModel.purchaseResultView.observe(
            viewLifecycleOwner,
            ForwardingObserver(GemstoneAction(this, 6), 22),
        )
        viewModel.restoreResultView.observe(
            viewLifecycleOwner,
            ForwardingObserver(GemstoneAction(this, 7), 22),
        )
        val loadStateView = bannerBinding.loadStateView
        loadStateView.bindLoadState(viewLifecycleOwner,
            viewModel.billingClient,
            onRetry = ViewModelSupplier(this, 1)::invoke,
        )
        viewModel.billingClient.state.observe(
            viewLifecycleOwner,
            ForwardingObserver(GemstoneAction(this, 1), 22),
        )
        // The restore runs only when no product list exists yet, so a recreated view over a
        // populated shared view model does not trigger it again.
        if (viewModel.purchaseResultView.value == null) {
            viewModel.restorePurchases()
        }
    }

    /**
     * Returns without effect when no view exists, so it can be called from onResume, the purchase
     * path or DelayedTask at any time.
     */
    fun refreshButtons() {
        val binding = binding ?: return
        if (loading) {
            binding.loadingView.show(0L)
        } else {
            binding.loadingView.hide()
        }
        val storeAvailable = billingService.isAlternate()
        @Suppress("UNCHECKED_CAST") val products = (viewModel.purchaseResultView.value as List<GemstoneProduct>?).orEmpty()
        // Enabled only in alternate mode with at least one product whose store id is non-blank.
        // For example, products with ids null and "" leave it false.
        val storePurchaseEnabled =
            storeAvailable &&
                products.any { product ->
                    !product.androidProductId.isNullOrBlank()
                }
        binding.secondaryText.isEnabled = !loading && storePurchaseEnabled
        // The alpha depends only on loading, so a button disabled for lack of store products still
        // shows at full opacity.
        binding.secondaryText.alpha = if (loading) 0.5f else 1.0f
    }

    /**
     * Products without a store id cannot be bought, and the loading check stops a second purchase
     * flow from starting.
     */
    private fun onProductClick(product: GemstoneProduct) {
        val androidProductId = product.androidProductId
        if (androidProductId.isNullOrBlank()) {
            return
        }
        if (loading) {
            return
        }
        // The block waits until the fragment is at least started. The flag is set first so
        // refreshButtons disables the UI before any suspension.
        lifecycleScope.launchWhenStarted {
            loading = true
            refreshButtons()
            // The request uses the product's own id with its store id as a consumable, through
            // Google Play.
            PurchaseRestoreCoroutine(
                activity = requireActivity() as AppCompatActivity,
                fragment = this@GemstoneFragment,
                purchaseFlow = billingService,
                productSource = PaymentRequest(product.id, androidProductId, ConsumableType.CONSUMABLE),
                restorer = StoreType.GOOGLE_PLAY,
            ).invoke()
        }
    }

}
