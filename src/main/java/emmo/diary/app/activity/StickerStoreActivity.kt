/*
 * Runs a three-tab sticker store on a view pager. The detail view model's live data and an
 * activity-scoped SubscriptionViewModel are wired to numbered StickerStoreHandler callbacks.
 * initListener takes a one-time redemption code from the launch intent and posts it to the root
 * view. initObserver builds the tabs, routes the code dialog's redeem action to
 * viewModel.redeemCode and picks the opening page from intent extras. onResume refreshes the view
 * model on every return, and fillRedeemCode prepares and shows the code dialog.
 */
package emmo.diary.app.activity

import app.diary.ui.LambdaObserver
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.binding.EditTextBinding
import app.binding.MainScreenBinding
import app.draw.StickerPageCallback
import app.draw.StickerStoreHandler
import app.draw.TabListener
import androidx.core.graphics.Insets
import app.pal.ui.ScreenPagerAdapter
import work.DispatchTask
import app.task.DispatchTask2
import app.push.notice.PushUtils
import app.util2.CommonUtils
import app.sync2.DetailViewModel
import app.sync2.SubscriptionViewModel
import emmo.diary.app.R

class StickerStoreActivity : BaseActivity<MainScreenBinding, DetailViewModel>() {

    override fun initView() {
    }

    override fun initData2() {
        viewModel.visibleLive.observe(this, LambdaObserver(StickerStoreHandler(this, 0)::invoke))
        viewModel.countLive.observe(this, LambdaObserver(StickerStoreHandler(this, 1)::invoke))
        // ViewModelProvider(this) scopes it to this activity, so one instance survives
        // configuration changes.
        val subscriptionViewModel = ViewModelProvider(this)[SubscriptionViewModel::class.java]
        subscriptionViewModel.syncState.observe(this, LambdaObserver(StickerStoreHandler(this, 2)::invoke))
        subscriptionViewModel.uploadSuccessView.observe(this, LambdaObserver(StickerStoreHandler(this, 3)::invoke))
        // Errors go through the same handler variant (2) as syncState.
        viewModel.errorLive.observe(this, LambdaObserver(StickerStoreHandler(this, 2)::invoke))
        // The on-resume refresh (refreshData) loads the wallet into walletLive: the header shows it.
        viewModel.walletLive.observe(this, LambdaObserver(StickerStoreHandler(this, 4)::invoke))
    }

    public override fun initListener() {
        val stringExtra = getIntent().getStringExtra("redemption_code")
        // Whitespace is trimmed and a missing extra becomes empty, e.g. "  AB12 " posts "AB12"
        // while "   " posts nothing.
        var code = stringExtra?.trim()
        if (code == null) {
            code = ""
        }
        // Removed so a later read of this intent no longer finds the code.
        getIntent().removeExtra("redemption_code")
        if (code.length > 0) {
            // Posted to the root view, so it runs on a later main-thread pass after setup returns.
            bindingHolder.get().root.post(DispatchTask(15, this, code))
        }
    }

    public override fun initObserver() {
        val mainScreenBinding = bindingHolder.get()
        mainScreenBinding.titleBar.setLeftIconClick(DispatchTask2(this, 17)::invoke)
        CommonUtils.setClickAction(mainScreenBinding.bottomText, StickerStoreHandler(this, 5))
        bindingHolder.get().codeDialog.onRedeem = viewModel::redeemCode
        bindingHolder.get().viewPager.setAdapter(ScreenPagerAdapter(this))
        bindingHolder.get().viewPager.setOffscreenPageLimit(1)
        val firstTab = bindingHolder.get().tabLayout.newTab()
        firstTab.setText(R.string.sticker_store_first_tab)
        // Only the first tab is added as selected; the intent-driven selection below may move it.
        bindingHolder.get().tabLayout.addTab(firstTab, true)
        val secondTab = bindingHolder.get().tabLayout.newTab()
        secondTab.setText(R.string.sticker_store_second_tab)
        bindingHolder.get().tabLayout.addTab(secondTab)
        val thirdTab = bindingHolder.get().tabLayout.newTab()
        thirdTab.setText(R.string.sticker_store_third_tab)
        bindingHolder.get().tabLayout.addTab(thirdTab)
        bindingHolder.get().tabLayout.addOnTabSelectedListener(TabListener(this, 0))
        bindingHolder.get().viewPager.registerOnPageChangeCallback(StickerPageCallback(this))
        // open_gemstone wins and opens page 2. Otherwise initial_category "2" opens page 1, and
        // any other value, including none, opens page 0. The pager jumps without smooth scrolling,
        // then the matching tab is selected, or skipped if missing.
        val initialPage = if (getIntent().getBooleanExtra("open_gemstone", false)) {
            2
        } else {
            val stringExtra = getIntent().getStringExtra("initial_category")
            if (stringExtra == "2") 1 else 0
        }
        bindingHolder.get().viewPager.setCurrentItem(initialPage, false)
        bindingHolder.get().tabLayout.getTabAt(initialPage)?.select()
        CommonUtils.setClickAction(bindingHolder.get().leftLayout, StickerStoreHandler(this, 6))
        CommonUtils.setClickAction(bindingHolder.get().rightLayout, StickerStoreHandler(this, 7))
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after creation.
        viewModel.refresh()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.get().titleBar, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.get().contentLayout, insets)
    }

    fun fillRedeemCode(code: String?) {
        val emmoEditText = (bindingHolder.get().codeDialog.getBinding() as EditTextBinding).editText
        // A non-null code is filled in with the cursor at its end, e.g. "XYZ" puts it at 3. null
        // leaves the text unchanged and instead focuses the field after the dialog shows, posting
        // DispatchTask(14) to it.
        if (code != null) {
            emmoEditText.setText(code)
            emmoEditText.setSelection(code.length)
        }
        bindingHolder.get().codeDialog.show()
        if (code == null) {
            emmoEditText.requestFocus()
            emmoEditText.post(DispatchTask(14, this, emmoEditText))
        }
    }
}
