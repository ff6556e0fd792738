/*
 * View holder that keeps an EntryCardBinding plus the CalendarItemAdapter it was given, so binding
 * code can reach that adapter through the holder.
 */
package emmo.diary.app.adapter;

import app.binding.EntryCardBinding;

public final class OwnedBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final EntryCardBinding binding;
    public final CalendarItemAdapter owner;

    public OwnedBindingHolder(CalendarItemAdapter ownerAdapter, EntryCardBinding binding) {
        super(binding.rootLayout);
        this.owner = ownerAdapter;
        this.binding = binding;
    }
}
