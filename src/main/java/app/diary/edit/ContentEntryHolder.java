package app.diary.edit;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TypingIndicatorBinding;

/**
 * Row holder for a ContentEntry; keeps the item binding for bind code.
 */
public final class ContentEntryHolder extends RecyclerView.ViewHolder {
    public final TypingIndicatorBinding binding;

    public ContentEntryHolder(TypingIndicatorBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
