package emmo.diary.app.adapter;

import emmo.diary.app.view.soulplanet.SoulPlanetsView;

/**
 * soulPlanetsView stays null until assigned.
 */
public abstract class SoulPlanetHolderBase {
    public SoulPlanetsView soulPlanetsView;
}
