/*
 * View holder that keeps a ShadowLayoutBinding2 and uses the view from the binding's getRoot() as
 * its item view.
 */
package emmo.diary.app.adapter;

import app.binding.ShadowLayoutBinding2;

public final class ProfileBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ShadowLayoutBinding2 binding;

    public ProfileBindingHolder(ShadowLayoutBinding2 binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
