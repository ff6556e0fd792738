// Stand-in for the soul-planet library's PlanetAdapter: supplies the planet views of a
// SoulPlanetsView and tells it when they change.
package emmo.diary.app.view.soulplanet

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class PlanetAdapter {
    private var planetsView: SoulPlanetsView? = null

    open fun getCount(): Int = 0
    open fun getItem(position: Int): Any? = null
    open fun getView(context: Context, position: Int, parent: ViewGroup): View? = null
    /** 0..9; more popular planets are drawn nearer the theme colour. */
    open fun getPopularity(position: Int): Int = 0
    open fun onThemeColorChanged(view: View, themeColor: Int) {}

    /** Called by SoulPlanetsView.setAdapter. */
    open fun onAttach(view: SoulPlanetsView) {
        planetsView = view
    }

    /** Rebuilds the planets of the view this adapter is set on. */
    fun notifyDataSetChanged() {
        planetsView?.reload()
    }
}
