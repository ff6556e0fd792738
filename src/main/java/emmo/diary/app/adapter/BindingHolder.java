/*
 * View holder that keeps an IconLabelBinding and uses the binding's root view as its item view.
 */
package emmo.diary.app.adapter;

import app.binding.IconLabelBinding;

public final class BindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final IconLabelBinding binding;

    public BindingHolder(IconLabelBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
