/*
 * View holder that keeps a DetailPanelBinding together with the PostListAdapter2 passed in, using
 * the binding's root view as its item view.
 */
package emmo.diary.app.adapter;

import app.binding.DetailPanelBinding;

public final class OwnedPhotoHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final DetailPanelBinding binding;
    public final PostListAdapter2 owner;

    public OwnedPhotoHolder(PostListAdapter2 postListAdapter, DetailPanelBinding binding) {
        super(binding.root);
        this.owner = postListAdapter;
        this.binding = binding;
    }
}
