/*
 * Presents the membership page: a horizontal list of plans from an ObservableViewModel, benefit
 * rows, feature texts, support and tutorial links, and buttons to buy, restore and open the policy
 * pages. Most actions go to VipActivityAction, built with a different kind number for each use, or
 * to billingPage, which is created lazily by ProviderFactory. setPlans keeps plans, selectedPlan
 * and the adapter's highlight in step. planAdapter is lateinit and set in initView, so initData2
 * and initObserver depend on initView having run first.
 */
package emmo.diary.app.activity.setting

import billing.PurchaseHandler
import app.base.BillingViewModel
import activityaction.MenuItems
import activityaction.Benefit
import activityaction.VipActivityAction
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.thumbnail.ProviderFactory
import app.base.BaseActivity
import app.util2.setClickAction
import app.binding.ImageTextRowBinding
import app.binding.ListPageBinding
import app.binding.ShadowTextBinding2
import emmo.diary.app.R
import emmo.diary.app.adapter.PlanAdapter
import app.util2.bindLoadState
import ext.showToast
import app.util2.applyBottomMarginInset
import app.util2.applyBottomPaddingInset
import app.util2.applyTopMarginInset
import app.util2.applyTopPaddingInset
import app.net.result.MemberProduct
import androidx.core.graphics.Insets
import app.sync2.ObservableViewModel

class VipActivity : BaseActivity<ListPageBinding, ObservableViewModel>() {

    private lateinit var planAdapter: PlanAdapter
    /**
     * setPlans keeps this plan when the new list still has one with the same id, otherwise falls
     * back to the first plan, and sets it to null for an empty list.
     */
    var selectedPlan: MemberProduct? = null
    /**
     * Created on first use in initView, then used by the support, tutorial and gift-card clicks.
     */
    val billingPage by lazy { ProviderFactory.memberProvider() }
    /**
     * Renames the JVM setter, because the generated setPlans(List) would clash with the setPlans
     * function below, which has the same signature.
     */
    @set:JvmName("plansValue")
    var plans: List<MemberProduct> = emptyList()

    override fun initView() {
        // Selection is allowed only if billingPage permits it, and the initial selection comes
        // from billingPage as well.
        planAdapter = PlanAdapter(VipActivityAction(this, 7)).apply {
            allowSelection = billingPage.allowSelection
        }
        planAdapter.selected = billingPage.selected
    }

    override fun initData2() {
        bindingHolder.binding.loadStateView.bindLoadState(
            this,
            viewModel.billingClient,
            onRetry = { viewModel.fetchMemberProducts() }
        )
        // A null list clears the adapter, so plans and selectedPlan keep their old values; a list
        // is shown, then priced by the store.
        viewModel.items.observe(this) {
            if (it == null) planAdapter.submitList(null) else VipActivityAction(this, 9).invoke(it)
        }
        // The status value is cast to String? and used as the plan id to highlight; selectedPlan
        // is not changed here.
        viewModel.status.observe(this) {
            planAdapter.updateSelected(it as String?)
        }
    }

    override fun initListener() {
        // The product fetch starts here, and the load-state retry calls the same method.
        viewModel.fetchMemberProducts()
    }

    override fun initObserver() {
        bindingHolder.binding.run {
            titleBar.setLeftIconClick {
                finish()
            }
            // Leaving signed out offers the promotion first, when the remote config names one.
            onBackPressedDispatcher.addCallback(this@VipActivity) { VipActivityAction(this@VipActivity, 0).invoke(this) }

            // Plans
            recyclerView.layoutManager = LinearLayoutManager(this@VipActivity, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = planAdapter

            // Features
            val inflater = LayoutInflater.from(this@VipActivity)
            (MenuItems.menuItems as List<Benefit>).forEach { f ->
                ImageTextRowBinding.inflate(inflater, firstLinearLayout, false).apply {
                    secondImage.setImageResource(f.iconRes)
                    secondText.setText(f.titleRes)
                    // The description line keeps its default visibility unless the benefit has a
                    // description resource.
                    f.descriptionRes?.let {
                        firstText.setText(it)
                        firstText.visibility = View.VISIBLE
                    }
                }.let {
                    firstLinearLayout.addView(it.root)
                }
            }
            // featureItems is initialised when the activity is constructed, so it is ready here
            // although it is declared at the end of the class; rows appear in list order.
            featureItems.forEach { (labelRes, textRes) ->
                ShadowTextBinding2.inflate(inflater, secondLinearLayout, false).apply {
                    titleText.setText(labelRes)
                    contentText.setText(textRes)
                }.let {
                    secondLinearLayout.addView(it.root)
                }
            }
            // Three clickable rows follow, each passing its click to billingPage.
            addFeatureRow(
                R.drawable.ic_pack_emoji_36_4x,
                R.string.priority_support,
            ) { billingPage.openMailTo() }
            addFeatureRow(
                R.drawable.ic_guide_99,
                R.string.operation_tutorial,
            ) { billingPage.openWebViewGuide() }
            addFeatureRow(
                R.drawable.ic_film_47,
                R.string.video_tutorial,
            ) { billingPage.openVideoTutorial() }

            secondFrameLayout.setClickAction { billingPage.openGiftCardPayment() }
            // The text buttons: buy the chosen plan, restore purchases, privacy policy, terms.
            listOf(R.id.emmo_text_view_view_26 to 8, R.id.emmo_text_view_view_27 to 3, R.id.emmo_text_view_view_28 to 5, R.id.emmo_text_view_view_29 to 6)
                .forEach { (id, kind) -> findViewById<View>(id).setClickAction(VipActivityAction(this@VipActivity, kind)) }
        }
    }

    /**
     * The scroll content is padded for both system bars, while the title bar and firstFrameLayout
     * are moved by margins instead.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.run {
            scrollView.applyTopPaddingInset(insets)
            scrollView.applyBottomPaddingInset(insets)
            titleBar.applyTopMarginInset(insets)
            firstFrameLayout.applyBottomMarginInset(insets)
        }
    }

    /**
     * Rows are appended to thirdLinearLayout in call order, and firstImage is shown only on these
     * clickable rows.
     */
    fun addFeatureRow(iconRes: Int, titleRes: Int, onClick: () -> Unit) {
        val inflater = LayoutInflater.from(this)
        ImageTextRowBinding.inflate(inflater, bindingHolder.binding.thirdLinearLayout, false).apply {
            secondImage.setImageResource(iconRes)
            secondText.setText(titleRes)
            firstImage.visibility = View.VISIBLE
        }.let {
            it.root.setClickAction { onClick() }
            bindingHolder.binding.thirdLinearLayout.addView(it.root)
        }
    }

    /** The store purchase and restore flow of this screen. */
    val purchaseHandler by lazy { PurchaseHandler() }

    /**
     * Both accessors expose this activity's members under the types callers ask for;
     * billingViewModel returns the same viewModel typed as BillingViewModel.
     */
    fun getViewModel2(): PurchaseHandler = purchaseHandler

    fun billingViewModel(): BillingViewModel = viewModel

    fun onPaySuccess() {
        showToast(getString(R.string.pay_success))
    }

    fun setPlans(list: List<MemberProduct>) {
        plans = list
        planAdapter.submitList(list)
        // Example: with selectedPlan id B, a new list A, B, C keeps B; a list A, C switches to A;
        // an empty list gives null, so the adapter is told null.
        selectedPlan = list.firstOrNull { it.id == selectedPlan?.id } ?: list.firstOrNull()
        planAdapter.updateSelected(selectedPlan?.id)
    }

    fun openUrl(url: String) {
        // If starting a viewer fails, for example because no app handles the URL, a toast is shown
        // instead of crashing.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
        } catch (e: Exception) {
            showToast(getString(R.string.guide_none_title))
        }
    }

    companion object {
        const val requestCode : Int = 0

        fun start(context: android.content.Context) = context.startActivity(android.content.Intent(context, VipActivity::class.java))
    }

    /**
     * Label and content string resource pairs used for the shadow text rows built in initObserver.
     */
    val featureItems = listOf(
        R.string.unlock_full_access to R.string.full_features_title,
        R.string.no_ads to R.string.ad_free_description,
        R.string.premium_service to R.string.priority_support_description,
        R.string.theme_wallpapers to R.string.theme_wallpapers_title,
    )
}
