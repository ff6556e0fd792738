/*
 * View holder for a TypingIndicatorBinding that installs a long-click listener on its root layout
 * when it is constructed.
 */
package emmo.diary.app.adapter;

import app.binding.TypingIndicatorBinding;
import app.diary.edit.MultiTypeAdapter;
import app.ui.listeners2.ItemLongClickListener;

public final class LongPressHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TypingIndicatorBinding binding;

    public LongPressHolder(MultiTypeAdapter editEvent, TypingIndicatorBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
        // The listener is built with 2, this holder and the adapter. It is set once per holder, so
        // the holder keeps it when it is recycled.
        binding.rootLayout.setOnLongClickListener(new ItemLongClickListener(2, this, editEvent));
    }
}
