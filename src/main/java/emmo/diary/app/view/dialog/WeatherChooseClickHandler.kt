/*
 * Click handler for a ChooseWeatherDialog: type 0 passes the adapter's selected weather to
 * onWeatherSelect and then dismisses, while any other type only dismisses.
 */
package emmo.diary.app.view.dialog

import android.view.View

class WeatherChooseClickHandler(private val owner: ChooseWeatherDialog, private val type: Int) :
    Function1<View, Unit> {
    override fun invoke(p1: View) {
        when (type) {
            0 -> {
                owner.onWeatherSelect(owner.weatherAdapter.selected)
                owner.dismiss()

            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
