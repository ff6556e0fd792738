/*
 * View holder that keeps a ConstraintImageRowBinding and passes the binding's rootView to the base
 * class as the item view.
 */
package emmo.diary.app.adapter;

import app.binding.ConstraintImageRowBinding;

public final class ReactionBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ConstraintImageRowBinding binding;

    public ReactionBindingHolder(ConstraintImageRowBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
