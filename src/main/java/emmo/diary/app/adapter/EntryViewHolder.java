/*
 * RecyclerView holder that uses the rootLayout view of an AvatarListBinding as its item view and
 * keeps the binding public.
 */
package emmo.diary.app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AvatarListBinding;

public final class EntryViewHolder extends RecyclerView.ViewHolder {
    public final AvatarListBinding binding;

    public EntryViewHolder(AvatarListBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
