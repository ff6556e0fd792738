package app.diary.ui3

import com.hjq.permissions.OnPermissionCallback

/** Once both location permissions are granted, the map asks for the device's position. */
class PermissionCallback(private val fragment: LocationMapFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        if (allGranted) fragment.requestLocation()
    }
}
