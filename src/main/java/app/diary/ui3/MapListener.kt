/*
 * Stops location fixes from recentring the map once the user drags it or taps a marker. A marker
 * tap also vibrates the device and opens DiaryListActivity with the marker's Diary under "diary".
 */
package app.diary.ui3

import android.os.Bundle
import app.reflect.ActivityNavigator
import app.util2.CommonUtils
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.entity.db.Diary

class MapListener(val owner: LocationMapFragment) : HuaweiMap.OnCameraMoveStartedListener, HuaweiMap.OnMarkerClickListener {
    override fun onCameraMoveStarted(cameraMovingStatus: Int) {
        // REASON_GESTURE：用户手势移动地图
        if (cameraMovingStatus == HuaweiMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            owner.locationInitialized.unselected = false
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        owner.locationInitialized.unselected = false
        CommonUtils.vibrateDevice(owner.requireContext())
        // MonthDiaryObserver tags each marker with its Diary; a null or non-Diary tag makes this
        // cast throw.
        val diary = marker.tag as Diary
        val context = owner.requireContext()
        val bundle = Bundle()
        bundle.putParcelable("diary", diary)
        ActivityNavigator.startActivity(
            context,
            DiaryListActivity::class.java,
            bundle
        )
        // True consumes the click, so the map skips its default marker handling.
        return true
    }

}
