/*
 * RecyclerView view holder that keeps an ImageTextItemBinding4 and passes the binding's root view
 * to the base holder as its item view.
 */
package app.diary.edit;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextItemBinding4;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ImageTextItemBinding4 binding;

    public BindingViewHolder(ImageTextItemBinding4 imageTextItemBinding4) {
        super(imageTextItemBinding4.rootView);
        this.binding = imageTextItemBinding4;
    }
}
