/*
 * Shows the pal catalogue as a four-column grid of CalendarItemAdapter rows, where title rows span
 * the full width. The ListStateViewModel is asked to load. Its state drives the loading, error and
 * empty views, and a retry loads again. Its data list goes to the adapter, and its messages appear
 * as toasts. Insets push the back image and the title below the status bar, and they pad the list
 * around its fixed header area.
 */
package emmo.diary.app.activity.pal

import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.binding.LoadStateListBinding
import app.util2.applyTopPaddingInset
import emmo.diary.app.R
import emmo.diary.app.adapter.CalendarItemAdapter
import app.util2.bindLoadState
import ext.showToast
import app.util2.setClickAction
import app.sync2.ListStateViewModel

/**
 * 牙牙图鉴
 */
class PalIllustratedActivity : BaseActivity<LoadStateListBinding, ListStateViewModel>() {
    // 适配器
    val adapter by lazy {
        CalendarItemAdapter()
    }

    override fun initView() {
        viewModel.load()
    }

    override fun initData2() {
        // loading / error / empty 状态变化
        bindingHolder.binding.loadState.bindLoadState(this, viewModel.state, getString(R.string.stateEmptyNotice)) {
            viewModel.load()
        }
        // 显示数据
        viewModel.data.observe(this) {
            adapter.submitList(it)
        }
        // 提示信息
        viewModel.message.observe(this) {
            showToast(it)
        }
    }

    override fun initListener() {}

    override fun initObserver() {
        bindingHolder.binding.image.setClickAction {
            finish()
        }
        // 设置列表
        bindingHolder.binding.list.layoutManager =
            GridLayoutManager(this, 4).also {
                it.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        // 标题占满一行
                        override fun getSpanSize(position: Int): Int =
                            if (adapter.getItemViewType(position) == CalendarItemAdapter.TYPE_TITLE) 4 else 1
                    }
            }
        bindingHolder.binding.list.adapter = adapter
    }

    override fun applyInsets(
        keyboardHeight: Int,
        insets: Insets,
    ) {
        bindingHolder.binding.image.applyTopPaddingInset(insets)
        bindingHolder.binding.title.applyTopPaddingInset(insets)
        bindingHolder.binding.list.updatePadding(
            top = (120 * resources.displayMetrics.density).toInt() + insets.top,
            bottom = (20 * resources.displayMetrics.density).toInt() + insets.bottom,
        )
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
