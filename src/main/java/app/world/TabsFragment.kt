/*
 * Hosts a three-tab pager for the interaction, message and message-to-me lists, all set up in
 * initData; the other setup hooks do nothing. The title bar's left and right icons get
 * TitleBarClick kinds 0 and 1. Inset changes only add top padding to the root view.
 */
package app.world

import app.base.BaseFragment
import app.base.BillingViewModel
import app.binding.TabTitleBinding
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import app.util2.AppUtils
import emmo.diary.app.R
import emmo.diary.app.view.adapter.TabPagerAdapter

/**
 * 含三个子标签页的 Fragment，并处理标题栏左右图标的点击
 */
class TabsFragment : BaseFragment<TabTitleBinding, BillingViewModel>() {

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
    }

    /**
     * 初始化标签页数据及标题栏左右图标的点击回调
     *
     * 为标题栏设置左侧和右侧图标点击事件，
     * 配置 ViewPager2 适配器及标签标题
     */
    override fun initData() {
        val b = binding
        val titleBarClickHandler = TitleBarClick(this, 0)
        b.wfTitle.setLeftIconClick(titleBarClickHandler)
        b.wfTitle.setRightIconClick(TitleBarClick(this, 1))
        val pagerAdapter = TabPagerAdapter(this, 1)
        val viewPager = b.vp.apply { adapter = pagerAdapter }
        // Tabs get these titles in this order, so their count and order must match the pages
        // TabPagerAdapter supplies.
        val titles = arrayOf(
            AppUtils.getFormattedString(R.string.interaction),
            AppUtils.getFormattedString(R.string.messages),
            AppUtils.getFormattedString(R.string.message_me)
        )
        b.tabLayout.setTabs(titles)
        b.tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * 处理系统栏 inset 变化，为根视图应用顶部内边距
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(binding.root, insets)
    }
}
