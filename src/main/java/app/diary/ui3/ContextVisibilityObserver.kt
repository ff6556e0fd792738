package app.diary.ui3

import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import app.sync2.ErrorLoadState
import app.sync2.ReadyState

/**
 * The map screen's observers: kind 0 the close button, 1 the loading flag, 2 the load state
 * (when ready, every placed diary becomes a marker tagged with its diary).
 */
class ContextVisibilityObserver(private val fragment: LocationMapFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.requireActivity().finish()
            1 -> if (value == true) fragment.binding.loadingView.show() else fragment.binding.loadingView.hide()
            else -> {
                val stateView = fragment.binding.loadState
                when (value) {
                    is ErrorLoadState -> stateView.showError(message = value.message) {
                        fragment.viewModel.refresh(fragment.requireContext())
                    }
                    ReadyState -> {
                        stateView.hide()
                        val map = fragment.huaweiMap ?: return
                        map.clear()
                        fragment.markerMap.clear()
                        fragment.markers = fragment.viewModel.placedDiaries.map { diary ->
                            map.addMarker(MarkerOptions().position(LatLng(diary.latitude, diary.longitude))).also {
                                it.tag = diary
                                fragment.markerMap[it] = diary
                            }
                        }
                    }
                    else -> stateView.hide()
                }
            }
        }
    }
}
