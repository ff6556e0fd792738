/*
 * View holder that keeps a CircleMenuBinding2 and uses the view from the binding's getRoot() as
 * its item view.
 */
package emmo.diary.app.adapter;

import app.binding.CircleMenuBinding2;

public final class MediaBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CircleMenuBinding2 binding;

    public MediaBindingHolder(CircleMenuBinding2 binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
