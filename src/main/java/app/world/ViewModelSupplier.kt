package app.world

import androidx.lifecycle.ViewModelProvider
import app.sync2.AccountViewModel
import app.sync2.DiaryListViewModel2

/**
 * 按 kind 提供 ViewModel 或执行列表刷新相关回调。
 */
class ViewModelSupplier(
    private val fragment: MessageListFragment,
    private val kind: Int,
) : Function0<Any?> {

    /**
     * 根据当前 kind 执行对应处理。
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Scoped to this fragment.
            0 -> ViewModelProvider(fragment)[DiaryListViewModel2::class.java]
            1 -> {
                // Does nothing when binding is null.
                fragment.binding?.refreshLayout?.apply {
                    // The load this callback ends may have been a pull or a load-more.
                    finishRefresh()
                    finishLoadMore()
                    setEnableRefresh(true)
                    setEnableAutoLoadMore(true)
                    setEnableLoadMore(fragment.viewModel.hasMore)
                }
                Unit
            }

            // Scoped to the activity, so other fragments in the same activity get the same
            // instance.
            2 -> ViewModelProvider(fragment.requireActivity())[AccountViewModel::class.java]
            else -> {
                // Any other kind reloads from the first page.
                fragment.refresh(resetPage = true)
                Unit
            }
        }
    }
}
