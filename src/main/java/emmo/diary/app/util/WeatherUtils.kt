/*
 * Builds the weather list once, when the object is first used, by pairing each name in
 * weather_name with the resource id at the same index in weather_src. The index becomes the type,
 * and a lookup with an unknown type falls back to the first entry.
 */
package emmo.diary.app.util

import emmo.diary.library.util.L
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.WeatherEntity

object WeatherUtils {

    var weatherList: MutableList<WeatherEntity> = mutableListOf()

    init {
        val weatherIdArray =
            F.applicationContext.getResources().obtainTypedArray(R.array.weather_src)
        val weatherNameArray =
            F.applicationContext.getResources().getStringArray(R.array.weather_name)
        weatherNameArray.forEachIndexed { index, name ->
            val resId = weatherIdArray.getResourceId(index, 0)
            weatherList.add(WeatherEntity(index, name, resId))
        }
        weatherIdArray.recycle()
        L.d("天气列表：${F.toJson(weatherList)}")
    }

    fun findWeatherByType(type: Int): WeatherEntity {
        return weatherList.firstOrNull { it.type == type } ?: weatherList[0]
    }
}
