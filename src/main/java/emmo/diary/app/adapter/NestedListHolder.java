package emmo.diary.app.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.RecyclerFrameBinding;
import app.sync2.ItemFilter;
import app.pal.ui.PalPlaceItemListHandler;

/**
 * Hosts a nested list. Each holder builds its own inner adapter and layout manager at construction
 * time.
 */
public final class NestedListHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final RecyclerFrameBinding binding;
    public final PlaceListAdapter innerAdapter;

    public NestedListHolder(PageListAdapter adapter, RecyclerFrameBinding binding) {
        super(binding.root);
        this.binding = binding;
        // These four values are copied from the parent adapter once. Reassigning them on the
        // parent later does not reach this inner adapter.
        boolean myPet = adapter.myPet;
        ItemFilter userId = adapter.userId;
        PalPlaceItemListHandler parentPlanets = adapter.parentPlanets;
        PalPlaceItemListHandler onPageAction = adapter.onPageAction;
        PlaceListAdapter placeListAdapter = new PlaceListAdapter(myPet, userId, parentPlanets, onPageAction);
        this.innerAdapter = placeListAdapter;
        binding.root.getContext();
        // A LayoutManager belongs to one RecyclerView, so each holder needs its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager();
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(placeListAdapter);
    }
}
