/*
 * View holder that keeps a CardTextBinding together with the PalEmailAdapter passed in, using the
 * binding's rootLayout as its item view.
 */
package emmo.diary.app.adapter;

import app.binding.CardTextBinding;

public final class OwnedCardHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CardTextBinding binding;
    public final PalEmailAdapter owner;

    public OwnedCardHolder(PalEmailAdapter ownerAdapter, CardTextBinding binding) {
        super(binding.rootLayout);
        this.owner = ownerAdapter;
        this.binding = binding;
    }
}
