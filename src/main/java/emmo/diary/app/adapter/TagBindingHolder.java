/*
 * View holder that keeps a CaptionRowBinding and uses the binding's root view as its item view.
 */
package emmo.diary.app.adapter;

import app.binding.CaptionRowBinding;

public final class TagBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CaptionRowBinding binding;

    public TagBindingHolder(CaptionRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
