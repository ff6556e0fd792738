/*
 * View holder that keeps an ItemCardBinding and passes the binding's rootLayout to the base class
 * as the item view.
 */
package emmo.diary.app.adapter;

import app.binding.ItemCardBinding;

public final class AvatarBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemCardBinding binding;

    public AvatarBindingHolder(ItemCardBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
