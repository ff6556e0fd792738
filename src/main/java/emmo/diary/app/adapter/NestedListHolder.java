/*
 * View holder that hosts a nested vertical list. It builds a PlaceListAdapter from the outer
 * PageListAdapter's flag and callbacks, then attaches that adapter to the binding's RecyclerView
 * with a LinearLayoutManager.
 */
package emmo.diary.app.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.RecyclerFrameBinding;
import android.view.View;
import app.net.result.PWFurnitureListEntry;
import kotlin.jvm.functions.Function2;
import app.pal.ui.PalPlaceItemListHandler;

public final class NestedListHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final RecyclerFrameBinding binding;
    public final PlaceListAdapter innerAdapter;

    public NestedListHolder(PageListAdapter adapter, RecyclerFrameBinding binding) {
        super(binding.rootView);
        this.binding = binding;
        // The flag and the three callbacks are read from the outer adapter once for each holder,
        // when the holder is constructed, and are passed to the inner adapter in this order.
        boolean myPet = adapter.getFlag();
        Function2<PWFurnitureListEntry, View, Object> userId = adapter.getActions();
        PalPlaceItemListHandler parentPlanets = adapter.getOnPageClick();
        PalPlaceItemListHandler onPageAction = adapter.getOnPageLongClick();
        PlaceListAdapter placeListAdapter = new PlaceListAdapter(myPet, userId, parentPlanets, onPageAction);
        this.innerAdapter = placeListAdapter;
        binding.rootView.getContext();
        // The layout manager takes its context from the root view; a LinearLayoutManager built
        // with only a context lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(binding.rootView.getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(placeListAdapter);
    }
}
