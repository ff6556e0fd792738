package emmo.diary.app.adapter;

import emmo.diary.app.view.soulplanet.PlanetAdapter;
import emmo.diary.app.view.soulplanet.SoulPlanetsView;

/**
 * soulPlanetsView stays null until assigned.
 */
public abstract class SoulPlanetHolderBase extends PlanetAdapter {
    public SoulPlanetsView soulPlanetsView;

    /** The planets view this adapter is set on, or null. */
    public SoulPlanetsView getView() {
        return soulPlanetsView;
    }

    @Override
    public void onAttach(SoulPlanetsView view) {
        super.onAttach(view);
        soulPlanetsView = view;
    }
}
