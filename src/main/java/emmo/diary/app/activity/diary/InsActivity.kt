/*
 * Shows a media wall with image, video, audio and diary tabs in a pager backed by
 * DiaryGroupAdapter. The layout style is read from MMKV when the activity is constructed and given
 * to the adapter in initView; updateToolbar shows the icon and label for that style. Loading goes
 * through LoadOnceViewModel.loadIfNeeded, which is also the retry action. Insets are stored on the
 * adapter and re-applied to every RecyclerView it tracks.
 */
package emmo.diary.app.activity.diary

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.ui.ActionDispatcher
import com.tencent.mmkv.MMKV
import app.util2.AppUtils
import app.binding.TabPagerBinding2
import emmo.diary.app.R
import emmo.diary.app.view.adapter.DiaryGroupAdapter
import androidx.core.graphics.Insets
import app.diary.edit.MediaWallStyleAction
import app.push.notice.PushUtils
import app.util2.bindLoadState
import app.diary.ui.ObserverFunctionAdapter
import app.diary.ui.WallLayoutStyle
import app.sync2.LoadOnceViewModel

class InsActivity : BaseActivity<TabPagerBinding2, LoadOnceViewModel>() {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    val pagerAdapter = DiaryGroupAdapter()
    /**
     * A missing key or a stored string that matches no entry's value falls back to POLAROID.
     */
    var style: WallLayoutStyle = WallLayoutStyle.entries
        .firstOrNull { it.value == MMKV.defaultMMKV().decodeString("EMMO.mediaWall.style") }
        ?: WallLayoutStyle.POLAROID

    override fun initView() {
        pagerAdapter.setStyle(style)
    }

    override fun initData2() {
        // Retry calls loadIfNeeded again.
        bindingHolder.binding.loadState.bindLoadState(
            this,
            viewModel.billingClient,
            onRetry = viewModel::loadIfNeeded
        )
        viewModel.result.observe(this, ObserverFunctionAdapter(ActionDispatcher(this, 28), 5))
    }

    override fun initListener() {
        viewModel.loadIfNeeded()
    }

    override fun initObserver() {
        bindingHolder.binding.apply {
            titleBar.setLeftIconClick { MediaWallStyleAction(this@InsActivity, 0).invoke() }
            updateToolbar()

            // Tab titles follow this order: image, video, audio, diary.
            tabLayout.setTabs(
                arrayOf(
                    AppUtils.getFormattedString(R.string.menu_main_ins_item_image),
                    AppUtils.getFormattedString(R.string.menu_main_ins_item_video),
                    AppUtils.getFormattedString(R.string.menu_main_ins_item_audio),
                    AppUtils.getFormattedString(R.string.menu_main_ins_item_diary)
                )
            )
            pager.adapter = pagerAdapter
            // Runs after the pager has its adapter, so the tabs link to the pager's pages.
            tabLayout.setupWithViewPager(pager)
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.contentLayout.apply {
            PushUtils.applyTopPaddingInset(this, insets)
        }
        // The insets are kept on the adapter, then each tracked RecyclerView is re-laid out.
        pagerAdapter.insets = insets
        // The keys are copied first, so the loop does not walk the live key set while updateLayout
        // runs.
        for (recyclerView: RecyclerView in pagerAdapter.listenedRecyclers.keys.toList()) {
            pagerAdapter.updateLayout(recyclerView)
        }
    }

    fun updateToolbar() {
        // POLAROID shows ic_filmnoactive with page_style; any other style shows ic_page with
        // page_grid.
        val isPolaroid = style == WallLayoutStyle.POLAROID
        bindingHolder.binding.titleBar.apply {
            updateRightIcon(
                if (isPolaroid) R.drawable.ic_filmnoactive else R.drawable.ic_page,
                { MediaWallStyleAction(this@InsActivity, 1).invoke() },
                if (isPolaroid) R.string.page_style else R.string.page_grid
            )
            // The right icon is always tinted black_black, whatever the style.
            rightIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this@InsActivity, R.color.black_black)
            )
            rightIcon.contentDescription =
                getString(if (isPolaroid) R.string.page_style else R.string.page_grid)
        }
    }
}
