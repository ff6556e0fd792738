/*
 * Header views take positions 0 up to the header count minus one, and the wrapped adapter's items
 * follow, so every position passed between the two is shifted by the number of headers. Header
 * view types count up from Integer.MIN_VALUE. This keeps them apart from the wrapped adapter's
 * types as long as those stay above that range. onCreateViewHolder maps a header type back to the
 * header view itself.
 */
package emmo.diary.library.view.cptr.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views above its items. Positions given to the wrapped adapter
 * are its own (headers subtracted); its change notifications are passed on shifted by the headers.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaders = new ArrayList<>();

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Example: with 2 headers, a change in the wrapped adapter at 3 for 4 items
                // becomes positions 5 to 8 here.
                notifyItemRangeChanged(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is passed on as a full refresh rather than mapped position by position.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeader(View view) {
        mHeaders.add(view);
        // The new header's position is its index, just before the first item, so later headers
        // appear below earlier ones.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public final void notifyDataSetChangedHF() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Header 0 gets Integer.MIN_VALUE, header 1 gets Integer.MIN_VALUE + 1, and so on.
        if (position < mHeaders.size()) return TYPE_HEADER + position;
        return mAdapter.getItemViewType(position - mHeaders.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Subtracting MIN_VALUE turns a header type back into its index. For other types, overflow
        // makes the result negative or at least the header count, so they go to the wrapped
        // adapter.
        int header = viewType - TYPE_HEADER;
        if (header >= 0 && header < mHeaders.size()) {
            View view = mHeaders.get(header);
            // A view can have only one parent, so the header is detached from any earlier parent
            // before it is wrapped again.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) { };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Headers need no binding because their holder wraps the ready-made view.
        if (position >= mHeaders.size()) mAdapter.onBindViewHolder(holder, position - mHeaders.size());
    }
}
