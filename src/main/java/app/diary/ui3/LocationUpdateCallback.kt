/*
 * Receives location fixes, converts the last fix with CoordinateConverter, and stores the
 * converted latitude and longitude in memory on AppBootstrap and on disk in the default MMKV
 * store. While the owner's follow flag is still unselected, it frames the camera on that point
 * once. A callback whose map is no longer the fragment's current map instance does nothing.
 */
package app.diary.ui3

import app.constants.Constants
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationResult
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.common.util.CoordinateConverter
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.tencent.mmkv.MMKV
import app.AppBootstrap

class LocationUpdateCallback(
    val owner: LocationMapFragment,
    val map: HuaweiMap
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        // 仅在回调对应的地图仍是当前地图时处理
        if (owner.huaweiMap === map) {
            Constants.cache.v("拿到定位结果")
            //定位结果两个关键参数x,y 经纬度
            var hWLocation = locationResult.lastHWLocation
            val coordinateConverter = CoordinateConverter()
            // The converted point, not the raw fix, is what gets cached and used for the camera.
            val latLng = coordinateConverter.convert(
                LatLng(
                    hWLocation.latitude,
                    hWLocation.longitude
                )
            )
            val latitude = latLng.latitude
            val longitude = latLng.longitude
            AppBootstrap.lastLatitude = latitude
            AppBootstrap.lastLongitude = longitude
            // MMKV keeps the last position across process restarts under last_lat and last_lng.
            MMKV.defaultMMKV().encode("last_lat", latitude)
            MMKV.defaultMMKV().encode("last_lng", longitude)
            val followState = owner.locationInitialized
            // 需要时将镜头移到当前位置
            if (followState.unselected) {
                // Cleared before moving so that later fixes leave the camera alone; MapListener
                // also clears it on a gesture or marker tap.
                followState.unselected = false
                // Bounds around a single point would zoom fully in, so max zoom is capped at 11
                // for this one move and then reset; the padding is 80 px.
                owner.huaweiMap?.setMaxZoomPreference(11f)
                owner.huaweiMap?.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        LatLngBounds.Builder().include(latLng).build(), 80
                    )
                )
                owner.huaweiMap?.resetMinMaxZoomPreference()
            }

        }
    }
}
