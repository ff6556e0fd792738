/*
 * Shows a horizontal strip of preview items in a RecyclerView backed by a MultiTypeAdapter and
 * keeps track of which item is selected. onAttach requires the host to implement
 * OnPreviewFragmentClickListener and holds it until onDetach. onCreateView builds the adapter with
 * nothing selected and registers the fragment itself as the adapter's click listener.
 * selectPosition reads the adapter and recycler view set in onCreateView, so it must only be
 * called after the view exists.
 */
package emmo.diary.app.view.galretec.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import emmo.diary.app.R;
import emmo.diary.app.adapter.MultiTypeAdapter;

import app.galretec.callbacks.OnPreviewFragmentClickListener;

public class PreviewFragment extends Fragment {
  public MultiTypeAdapter adapter;
  public RecyclerView recyclerView;
  /**
   * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
   */
  public OnPreviewFragmentClickListener clickListener;

  @Nullable
  @Override
  public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    View contentView = layoutInflater.inflate(R.layout.layout_preview_fragment, viewGroup, false);
    recyclerView = contentView.findViewById(R.id.preview_recycler_view);
    FragmentActivity act = getActivity();
    adapter = new MultiTypeAdapter(1);
    // -1 means no item is selected; selectPosition uses the same value to skip scrolling.
    adapter.setSelectedPosition(-1);
    adapter.setItems(LayoutInflater.from(act));
    adapter.setClickListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(adapter);
    return contentView;
  }

  public final void selectPosition(int position) {
    int old = adapter.getSelectedPosition();
    if (old != position) {
      adapter.setSelectedPosition(position);
      // A full data-set refresh rebinds every item, so both the old and the new selected item
      // redraw.
      adapter.notifyDataSetChanged();
    }
    // -1 is not a real adapter position, so no scroll is made for it; when the position is
    // unchanged, the list still scrolls to it without a rebind.
    if (position != -1) {
      recyclerView.smoothScrollToPosition(position);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnPreviewFragmentClickListener) {
      clickListener = (OnPreviewFragmentClickListener) context;
    } else {
      // Failing at attach time surfaces a host without the listener at once, instead of at the
      // first click.
      throw new RuntimeException(context.toString() + " must implement OnPreviewFragmentClickListener");
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    clickListener = null;
  }
}
