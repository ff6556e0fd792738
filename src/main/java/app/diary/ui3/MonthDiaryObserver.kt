/*
 * Handles LiveData values for LocationMapFragment by mode: 0 finishes the activity, 1 places diary
 * markers, and any other mode drives the loading and error views. Markers are added in batches by
 * one coroutine in the view-lifecycle scope. Progress lives on the owner in markers,
 * selectedIndex, markerMap and pendingJob, so a new non-empty list resumes where adding stopped
 * rather than starting over.
 */
package app.diary.ui3

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.util.DensityUtils
import app.sync2.DiaryMarker
import app.sync2.EmptyItem
import app.sync2.ErrorLoadState
import app.sync2.LoadState
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 定位地图页的回调：0 关闭页面，1 刷新地图标记，其余处理加载状态。 */
class MonthDiaryObserver(
    val owner: LocationMapFragment,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> owner.activity?.finish()
            1 -> {
                val list = it as List<DiaryMarker>
                // With no map, the value is dropped and owner.markers is not updated.
                val googleMap = owner.huaweiMap ?: return
                // An empty list is the only reset. A non-empty list keeps selectedIndex: if 40
                // markers were added and 100 arrive, adding resumes at index 40.
                if (list.isEmpty()) {
                    owner.pendingJob?.cancel()
                    owner.pendingJob = null
                    googleMap.clear()
                    owner.markerMap.clear()
                    owner.selectedIndex = 0
                }
                owner.markers = list
                val job = owner.pendingJob
                // A job that is already running picks up the new list because it rereads
                // owner.markers on every step.
                if (job == null || !job.isActive) {
                    owner.pendingJob = owner.viewLifecycleOwner.lifecycleScope.launch {
                        while (owner.selectedIndex < owner.markers.size) {
                            // If the map disappears mid-run, the job ends and selectedIndex keeps
                            // its progress.
                            val map2 = owner.huaweiMap ?: return@launch
                            val i = owner.selectedIndex
                            // Sets the batch end: at index 40 with 100 markers it is 72, and at
                            // index 90 it is 100.
                            val targetCount = minOf(32 + i, owner.markers.size)
                            while (owner.selectedIndex < targetCount) {
                                val diaryCount = owner.markers[owner.selectedIndex]
                                // Icons are cached per Bitmap key, so markers that share a bitmap
                                // reuse one scaled descriptor.
                                val markerIcon = owner.markerMap.getOrPut(
                                    diaryCount.bitmap
                                ) {
                                    val dp = 35f
                                    // 35 is converted to pixels, and the same value is used for
                                    // width and height.
                                    val sizePx = DensityUtils.applyDimension(dp, 1)
                                        .toInt()
                                    BitmapDescriptorFactory.fromBitmap(
                                        Bitmap.createScaledBitmap(
                                            diaryCount.bitmap,
                                            sizePx,
                                            DensityUtils.applyDimension(dp, 1).toInt(),
                                            /* filter= */ false
                                        )
                                    )
                                }
                                val diary = diaryCount.diary
                                val position =
                                    MarkerOptions().icon(markerIcon).position(LatLng(diary.latitude, diary.longitude))
                                (map2.addMarker(position)?.apply { tag = diary })
                                owner.selectedIndex++
                            }
                            // 每批最多添加 32 个标记，批次之间延迟 16ms。
                            if (owner.selectedIndex < owner.markers.size) delay(16)
                        }
                    }
                }
            }
            else -> {
                val loadState = it as LoadState
                // Only EmptyItem shows the spinner, after its configured delay; every other state
                // hides it.
                if (loadState == EmptyItem) {
                    val emmoLoadingView = owner.binding.loadingView
                    emmoLoadingView.show(emmoLoadingView.showDelayMillis)
                } else {
                    owner.binding.loadingView.hide()
                }
                if (loadState is ErrorLoadState) {
                    owner.binding.loadState.showState(
                        null, message = loadState.message, onRetry = MonthDiaryAction(owner, 1)
                    )
                } else {
                    owner.binding.loadState.hide()
                }
            }
        }
    }
}
