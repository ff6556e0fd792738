package app.diary.edit;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextItemBinding;

/**
 * Row holder for a promotion Material; keeps the item binding for bind code.
 */
public final class MaterialViewHolder extends RecyclerView.ViewHolder {
    public final ImageTextItemBinding binding;

    public MaterialViewHolder(ImageTextItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
