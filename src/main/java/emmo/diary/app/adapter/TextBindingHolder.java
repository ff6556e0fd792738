/*
 * View holder that keeps an ItemIconBinding and passes the binding's rootLayout to the base class
 * as the item view.
 */
package emmo.diary.app.adapter;

import app.binding.ItemIconBinding;

public final class TextBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemIconBinding binding;

    public TextBindingHolder(ItemIconBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
