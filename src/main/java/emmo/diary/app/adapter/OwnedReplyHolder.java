/*
 * View holder that keeps a ListItemBinding together with the UserListAdapter passed in, using the
 * binding's root view as its item view.
 */
package emmo.diary.app.adapter;

import app.binding.ListItemBinding;

public final class OwnedReplyHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ListItemBinding binding;
    public final UserListAdapter owner;

    public OwnedReplyHolder(UserListAdapter ownerAdapter, ListItemBinding binding) {
        super(binding.root);
        this.owner = ownerAdapter;
        this.binding = binding;
    }
}
