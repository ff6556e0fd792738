/*
 * Maps one LoadState onto the LoadStateView. An error shows its message with a retry that calls
 * the retry lambda, EmptyItem shows loading, and any other state, null included, hides the view.
 */
package emmo.diary.app.adapter

import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.LoadStateBinding3
import emmo.diary.app.view.LoadStateView
import app.sync2.EmptyItem
import app.sync2.ErrorLoadState
import app.sync2.LoadState

class StatusAdapter(val retry: () -> Unit) : BaseBindingAdapter<LoadState, LoadStateBinding3>() {
    override fun onBindViewHolder(holder: BindingHolder<LoadStateBinding3>, position: Int, item: LoadState?) {
        val binding = holder.binding
        // The error check tests the type, while EmptyItem is matched by equality.
        when {
            item is ErrorLoadState -> {
                binding.loadState.showError(message = item.message, onRetry = retry)
            }

            item == EmptyItem -> {
                binding.loadState.showLoading()
            }

            else -> {
                binding.loadState.hide()
            }
        }
    }
}
