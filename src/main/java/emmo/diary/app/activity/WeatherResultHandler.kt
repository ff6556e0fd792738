/*
 * Callback for a weather lookup that stores the result on the editor and shows its icon; a null
 * result is ignored.
 */
package emmo.diary.app.activity

import emmo.diary.app.model.WeatherEntity

class WeatherResultHandler(
    private val activity: DiaryEditActivity
) : (WeatherEntity?) -> Unit {
    override fun invoke(weatherEntity: WeatherEntity?) {
        if (weatherEntity != null) {
            activity.mWeather = weatherEntity
            activity.imvWeather.setImageResource(weatherEntity.src)
        }
    }
}
