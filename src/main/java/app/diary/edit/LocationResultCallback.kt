/*
 * Handles location updates for the edit screen. Each result is converted with CoordinateConverter
 * and then stored in three places: the AppBootstrap fields, MMKV under last_lat and last_lng, and
 * the view-model's latitude and longitude values.
 */
package app.diary.edit

import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationResult
import com.huawei.hms.maps.common.util.CoordinateConverter
import com.huawei.hms.maps.model.LatLng
import com.tencent.mmkv.MMKV
import app.sync2.DiaryViewModel2
import app.AppBootstrap
import app.constants.Constants
import emmo.diary.app.activity.diary.DiaryEditActivity

internal class LocationResultCallback(private val activity: DiaryEditActivity) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        Constants.cache.v("拿到定位结果")
        val source = locationResult.lastHWLocation
        // Every later step stores this converted pair, not the raw one.
        val converted = CoordinateConverter().convert(LatLng(source.latitude, source.longitude))
        AppBootstrap.lastLatitude = converted.latitude
        AppBootstrap.lastLongitude = converted.longitude
        // Persisting through MMKV keeps the last fix beyond the in-memory AppBootstrap fields.
        MMKV.defaultMMKV().encode("last_lat", converted.latitude)
        MMKV.defaultMMKV().encode("last_lng", converted.longitude)
        val viewModel = activity.viewModel as DiaryViewModel2
        viewModel.longitude.value = converted.longitude
        viewModel.latitude.value = converted.latitude
    }
}
