/*
 * View holder for a TextItemBinding that uses the binding's firstText view, rather than a root
 * layout, as its item view.
 */
package emmo.diary.app.adapter;

import app.binding.TextItemBinding;

public final class SimpleBindingHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextItemBinding binding;

    public SimpleBindingHolder(TextItemBinding textItemBinding) {
        super(textItemBinding.firstText);
        this.binding = textItemBinding;
    }
}
