/*
 * View holder that keeps a CardItemBinding and passes the binding's root view to the base class as
 * the item view.
 */
package emmo.diary.app.adapter;

import app.binding.CardItemBinding;

public final class StickerBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CardItemBinding binding;

    public StickerBindingHolder(CardItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
