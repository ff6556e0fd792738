package emmo.diary.app.adapter;

import java.util.ArrayList;

/**
 * Both lists start from the same empty list contents but are separate objects. Changing one leaves
 * the other as it was.
 */
public final class SoulPlanetAdapter extends SoulPlanetHolderBase {
    public final ArrayList planets = new ArrayList<>();
    public final ArrayList planetsCopy = new ArrayList<>();

    public SoulPlanetAdapter() {
        java.util.List emptyList = java.util.Collections.emptyList();
        planets.addAll(emptyList);
        planetsCopy.addAll(emptyList);
    }

    /** One planet per diary in planetsCopy, drawn like DairyPlanetAdapter's. */
    @Override
    public int getCount() {
        return planetsCopy.size();
    }

    @Override
    public android.view.View getView(android.content.Context context, int position, android.view.ViewGroup parent) {
        // DairyPlanetAdapter draws the legacy Diary (date and title); the planets hold the current one.
        java.util.ArrayList<emmo.diary.app.model.Diary> diaries = new java.util.ArrayList<>();
        for (Object o : planetsCopy) {
            emmo.diary.app.entity.db.Diary d = (emmo.diary.app.entity.db.Diary) o;
            emmo.diary.app.model.Diary legacy = new emmo.diary.app.model.Diary();
            legacy.setDate(d.getDate());
            legacy.setTitle(d.getTitle());
            diaries.add(legacy);
        }
        return new DairyPlanetAdapter(planets, diaries).getView(context, position, parent);
    }

    @Override
    public int getPopularity(int position) {
        return position % 10;
    }
}
