/*
 * A RecyclerView holder rooted at the binding's root view, keeping the binding so its child views
 * are reached directly.
 */
package app.pal.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FrameConstraintBinding;

public final class PalItemHolder extends RecyclerView.ViewHolder {
   public final FrameConstraintBinding binding;

   public PalItemHolder(FrameConstraintBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }
}
