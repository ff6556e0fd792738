/*
 * View holder that keeps a ConstraintImagesTextBinding and passes the binding's rootView to the
 * base class as the item view.
 */
package emmo.diary.app.adapter;

import app.binding.ConstraintImagesTextBinding;

public final class LabelBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ConstraintImagesTextBinding binding;

    public LabelBindingHolder(ConstraintImagesTextBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
