/*
 * View holder that keeps a ShadowTextBinding and uses the view from the binding's getRoot() as its
 * item view.
 */
package emmo.diary.app.adapter;

import app.binding.ShadowTextBinding;

public final class LinkBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ShadowTextBinding binding;

    public LinkBindingHolder(ShadowTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
