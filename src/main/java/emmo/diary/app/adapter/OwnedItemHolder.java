/*
 * View holder that keeps a PalCardBinding together with the PalEmailAdapter passed in, using the
 * binding's getRoot() view as its item view.
 */
package emmo.diary.app.adapter;

import app.binding.PalCardBinding;

public final class OwnedItemHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final PalCardBinding binding;
    public final PalEmailAdapter owner;

    public OwnedItemHolder(PalEmailAdapter palEmailAdapter, PalCardBinding binding) {
        super(binding.getRoot());
        this.owner = palEmailAdapter;
        this.binding = binding;
    }
}
