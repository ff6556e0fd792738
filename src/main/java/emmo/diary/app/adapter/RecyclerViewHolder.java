/*
 * View holder whose item view is itself a RecyclerView, kept in a typed field so callers can reach
 * it without casting itemView.
 */
package emmo.diary.app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final RecyclerView recyclerView;

    public RecyclerViewHolder(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }
}
