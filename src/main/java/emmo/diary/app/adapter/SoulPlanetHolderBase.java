package emmo.diary.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import emmo.diary.app.view.soulplanet.SoulPlanetsView;

/**
 * soulPlanetsView stays null until assigned.
 */
public abstract class SoulPlanetHolderBase {
    public SoulPlanetsView soulPlanetsView;

    /** The planets view this adapter is set on, or null. */
    public SoulPlanetsView getView() {
        return soulPlanetsView;
    }

    /** Number of planets; each gets a view from getView. */
    public int getCount() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public View getView(Context context, int position, ViewGroup parent) {
        return null;
    }

    /** 0..9; more popular planets are drawn in the theme colour. */
    public int getPopularity(int position) {
        return 0;
    }

    public void onThemeColorChanged(View view, int themeColor) {
    }

    /** Rebuilds the planets of the view this adapter is set on. */
    public void notifyDataSetChanged() {
        if (soulPlanetsView != null) soulPlanetsView.reload();
    }
}
