/*
 * Shows the user's MBTI type alongside two world tabs. initListener takes the type stored on the
 * current user and publishes it through the view model, or opens a picker dialog when none
 * matches. initData2 forwards mbtiLiveData changes to a ClickActionHandler that holds the binding.
 * initObserver builds the two tab fragments and links the pager to the tab strip.
 */
package emmo.diary.app.activity.world

import android.os.Bundle
import androidx.fragment.app.Fragment
import activityaction.ClickActionHandler
import app.base.BaseActivity
import app.binding.BackgroundTabPagerBinding
import app.net.result.MbtiType
import app.diary.media.UserSessionManager
import app.diary.ui.ObserverFunctionAdapter
import app.holder.DismissCallback
import androidx.core.graphics.Insets
import app.pal.ui.ScreenPagerAdapter
import app.push.notice.PushUtils
import app.util2.CommonUtils
import app.world.flower.MyMbtiHandler
import app.world.flower.RefreshListener
import app.world.flower.WorldFragment
import emmo.diary.app.R
import emmo.diary.app.view.dialog.MbtiDialog
import app.sync2.StateViewModel
import kotlin.jvm.internal.Ref

class WorldMyMbtiActivity : BaseActivity<BackgroundTabPagerBinding, StateViewModel>() {

    val tabFragments = ArrayList<Fragment>()

    override fun initView() = Unit

    override fun initData2() {
        val binding = bindingHolder.get()
        viewModel.mbtiLiveData.observe(this, ObserverFunctionAdapter(ClickActionHandler(9, binding, this), 24))
    }

    override fun initListener() {
        // A blank or missing value becomes null, matches no entry and leads to the dialog.
        val mbtiFromUser = UserSessionManager
            .currentUser
            .mbti
            ?.takeIf { it.isNotBlank() }
        // Matching is by exact enum name, so a stored value in a different letter case also falls
        // through to the dialog.
        val matchedMbti = MbtiType.entries.firstOrNull { item ->
            item.name == mbtiFromUser
        }
        if (matchedMbti != null) {
            viewModel.mutableMbti.value = matchedMbti
            return
        }
        // One BooleanRef is shared by the select handler and the dismiss callback, so the dismiss
        // path sees whatever the select path recorded.
        val tag = Ref.BooleanRef()
        MbtiDialog(this).apply {
            onMbtiSelect = ClickActionHandler(10, tag, this@WorldMyMbtiActivity)
            setOnDismissListener(DismissCallback(16, tag, this@WorldMyMbtiActivity))
            showDialog()
        }
    }

    override fun initObserver() {
        val binding = bindingHolder.get()
        binding.apply {
            titleBar.setLeftIconClick { MyMbtiHandler(this@WorldMyMbtiActivity, 0)(null) }
            CommonUtils.setClickAction(title, RefreshListener(this@WorldMyMbtiActivity, 0))
        }
        // Clearing first keeps the list at exactly two fragments if initObserver runs again.
        tabFragments.clear()
        tabFragments +=
            WorldFragment().apply { arguments = Bundle().apply { putInt("key_type", 0) } }
        tabFragments +=
            WorldFragment().apply { arguments = Bundle().apply { putInt("key_type", 1) } }
        // Titles follow the fragment order: key_type 0 pairs with my_mbti and key_type 1 with
        // world.
        val tabs = arrayOf(
            getString(R.string.my_mbti),
            getString(R.string.world)
        )
        val adapter = ScreenPagerAdapter(this)
        binding.pager.setAdapter(adapter)
        binding.tabs.setTabs(tabs)
        binding.tabs.setupWithViewPager(binding.pager)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.get().container, insets)
    }
}
