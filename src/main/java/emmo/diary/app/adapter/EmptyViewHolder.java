/*
 * RecyclerView holder that uses a CaptionRowBinding's root view as its item view and keeps the
 * binding public for callers.
 */
package emmo.diary.app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CaptionRowBinding;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public final CaptionRowBinding binding;

    public EmptyViewHolder(CaptionRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
