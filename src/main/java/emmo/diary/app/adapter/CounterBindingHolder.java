/*
 * View holder that keeps an ImageTextRowBinding and uses the view from the binding's getRoot() as
 * its item view.
 */
package emmo.diary.app.adapter;

import app.binding.ImageTextRowBinding;

public final class CounterBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageTextRowBinding binding;

    public CounterBindingHolder(ImageTextRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
