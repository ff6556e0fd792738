package app.diary.ui3

import android.os.Bundle
import app.reflect.ActivityNavigator
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.entity.db.Diary

/** A drag of the map stops it from following the next location fix; a marker opens its diary's month. */
class HuaweiMapClickListener(private val fragment: LocationMapFragment) :
    HuaweiMap.OnCameraMoveStartedListener, HuaweiMap.OnMarkerClickListener {

    override fun onCameraMoveStarted(reason: Int) {
        if (reason == HuaweiMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            fragment.locationInitialized.unselected = false
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val diary = marker.tag as? Diary ?: return false
        fragment.selectedIndex = fragment.markers.indexOf(marker)
        val bundle = Bundle()
        bundle.putParcelable("diary", diary)
        ActivityNavigator.start(fragment.requireContext(), DiaryListActivity::class.java, bundle)
        return true
    }
}
