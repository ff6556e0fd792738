/*
 * RecyclerView holder that keeps a NestedScrollImageTextBinding so an adapter can reach the bound
 * views directly; the binding's rootView becomes the holder's item view.
 */
package app.pal.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.NestedScrollImageTextBinding;

public final class BindingItemViewHolder extends RecyclerView.ViewHolder {

    public final NestedScrollImageTextBinding binding;

    public BindingItemViewHolder(NestedScrollImageTextBinding nestedScrollImageTextBinding) {
        super(nestedScrollImageTextBinding.rootView);
        this.binding = nestedScrollImageTextBinding;
    }
}
