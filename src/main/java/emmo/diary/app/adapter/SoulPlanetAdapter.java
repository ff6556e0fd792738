package emmo.diary.app.adapter;

import java.util.ArrayList;

/**
 * Both lists start from the same r9.u_2.b contents but are separate objects. Changing one leaves
 * the other as it was.
 */
public final class SoulPlanetAdapter extends SoulPlanetHolderBase {
    public final ArrayList planets = new ArrayList<>();
    public final ArrayList planetsCopy = new ArrayList<>();

    public SoulPlanetAdapter() {
        r9.u_2 emptyList = r9.u_2.b;
        planets.addAll(emptyList);
        planetsCopy.addAll(emptyList);
    }
}
