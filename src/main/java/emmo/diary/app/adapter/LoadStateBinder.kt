/*
 * Binds a single empty-state view whose title and message come from two settable string resources,
 * with an optional retry callback.
 */
package emmo.diary.app.adapter

import app.binding.LoadStateBinding
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import emmo.diary.app.R

class LoadStateBinder(
    val listener: Function0<Unit>? = null): BaseBindingAdapter<Unit, LoadStateBinding>() {

    /**
     * Both resources are looked up again on every bind, so changing them takes effect on the next
     * rebind.
     */
    var titleRes = R.string.load_state_empty_title
    var emptyRes = R.string.load_state_empty_message
    override fun onBindViewHolder(
        holder: BindingHolder<LoadStateBinding>,
        position: Int,
        item: Unit?
    ) {
        val binding = holder.binding
        val emptyTitle = holder.itemView.context.getString(titleRes)
        val emptySubtitle= holder.itemView.context.getString(emptyRes )
        // The listener may be null; it is passed on unchanged as onRetry.
        binding.rootView.showEmpty(
            title = emptyTitle,
            subtitle = emptySubtitle,
            onRetry = listener
        )

    }

}
