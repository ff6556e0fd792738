/*
 * Builds the weather list once, on first use of the object, from parallel name and icon resource
 * arrays. It then logs the list as JSON and looks entries up by type.
 */
package app.diary.media

import app.AppBootstrap
import app.constants.Constants
import app.content.WeatherEntity
import emmo.diary.app.R
import kotlinx.serialization.builtins.ListSerializer

object WeatherCatalog {
    val weathers: ArrayList<WeatherEntity>

    init {
        val arrayList = ArrayList<WeatherEntity>()
        val typedArray = run {
            AppBootstrap.getApplication()
                .resources
                .obtainTypedArray(R.array.box_weather_icons)
        }
        val stringArray = run {
            AppBootstrap.getApplication()
                .resources
                .getStringArray(R.array.box_weather_names)
        }
        var index = 0
        // The name array drives the loop, so each entry's type equals its list index; an icon slot
        // with no resource gives id 0.
        for (name in stringArray) {
            val resourceId = typedArray.getResourceId(index, 0)
            val weatherEntity = WeatherEntity(index, name, resourceId)
            arrayList.add(weatherEntity)
            index++
        }
        // Must follow the last getResourceId, since a recycled typed array may not be read again.
        typedArray.recycle()
        weathers = arrayList
        run {
            val json = AppBootstrap.json
            val elementSerializer = WeatherEntity.serializer()
            val listSerializer = ListSerializer(elementSerializer)
            val encoded = json.encodeToString(listSerializer, weathers)
            val message = "天气列表：" + encoded
            Constants.cache.v(message)
        }
    }

    fun findWeatherById(i: Int): WeatherEntity {
        val list = weathers
        // Unknown types fall back to the first entry, for example type 99 returns the entry at
        // index 0.
        val weather = list.firstOrNull { it.type == i } ?: list[0]
        return weather
    }
}
