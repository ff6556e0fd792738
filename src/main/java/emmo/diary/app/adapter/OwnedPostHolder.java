/*
 * View holder that keeps a StatusRowBinding together with the PlaceListAdapter passed in, using
 * the binding's getRoot() view as its item view.
 */
package emmo.diary.app.adapter;

import app.binding.StatusRowBinding;

public final class OwnedPostHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final StatusRowBinding binding;
    public final PlaceListAdapter owner;

    public OwnedPostHolder(PlaceListAdapter placeListAdapter, StatusRowBinding binding) {
        super(binding.getRoot());
        this.owner = placeListAdapter;
        this.binding = binding;
    }
}
