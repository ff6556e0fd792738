/*
 * RecyclerView holder that keeps an IconTitleBinding for an adapter and uses the binding's root as
 * the item view.
 */
package app.pal.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.IconTitleBinding;

public final class PalItemViewHolder2 extends RecyclerView.ViewHolder {
    public final IconTitleBinding binding;

    public PalItemViewHolder2(IconTitleBinding iconTitleBinding) {
        super(iconTitleBinding.getRoot());
        this.binding = iconTitleBinding;
    }
}
