package emmo.diary.app.adapter;

import app.binding.TypingIndicatorBinding;

/**
 * The item view is rootLayout.
 */
public final class BindingHolderE extends androidx.recyclerview.widget.G0_2 {
    public final TypingIndicatorBinding binding;

    public BindingHolderE(TypingIndicatorBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
