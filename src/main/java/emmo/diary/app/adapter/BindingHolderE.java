/*
 * View holder for a TypingIndicatorBinding; the binding's rootLayout is passed to the base class
 * as the item view.
 */
package emmo.diary.app.adapter;

import app.binding.TypingIndicatorBinding;

public final class BindingHolderE extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TypingIndicatorBinding binding;

    public BindingHolderE(TypingIndicatorBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
