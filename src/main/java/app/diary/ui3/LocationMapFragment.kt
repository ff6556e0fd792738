/*
 * Shows a Huawei MapView, forwards the fragment's lifecycle calls to it and runs a first-time
 * location flow once the map is ready. The map's own state is saved into a nested bundle, both in
 * onSaveInstanceState and into savedMapState when the view is torn down. onActivityCreated passes
 * that bundle to mapView.onCreate before asking for the map asynchronously. In onMapReady,
 * locationInitialized lets the permission flow run a single time. onDestroyView removes any
 * pending location callback and resets the per-view fields, so a recreated view starts clean.
 */
package app.diary.ui3

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.MyLocationStyle
import app.AppBootstrap
import activityaction.ForwardingObserver
import app.base.BaseFragment
import app.binding.MapLayoutBinding
import app.constants.Constants
import androidx.core.graphics.Insets
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import app.sync2.DiaryMarker
import app.sync2.HomeViewModel3
import app.sync2.NegatableFlag
import app.util2.AppUtils
import app.util2.CommonUtils
import emmo.diary.app.R
import emmo.diary.app.view.dialog.ContentDialog
import java.util.IdentityHashMap
import kotlinx.coroutines.Job

/**
 * Hosts a Huawei map and requests the device location for it.
 */
class LocationMapFragment : BaseFragment<MapLayoutBinding, HomeViewModel3>(), OnMapReadyCallback {

    /** Huawei map host for the current fragment instance. */
    lateinit var mapView: MapView

    /** Huawei map SDK map instance. */
    var huaweiMap: HuaweiMap? = null

    /** Huawei fused-location client. */
    var locationClient: FusedLocationProviderClient? = null

    /** Location callback used for one-shot location updates. */
    var locationCallback: LocationUpdateCallback? = null

    /** Marks whether the user location has been applied to the current map. */
    var locationInitialized = NegatableFlag(false)

    /** Saved Huawei map bundle used across fragment recreation. */
    var savedMapState: Bundle? = null

    var selectedIndex = 0

    /** Running job, cancelled when the view is destroyed. */
    var pendingJob: Job? = null

    var markers: List<DiaryMarker> = emptyList()

    /**
     * IdentityHashMap compares Bitmap keys by reference, so only the same Bitmap instance finds
     * its cached descriptor; two bitmaps with equal pixels get separate entries.
     */
    val markerMap = IdentityHashMap<Bitmap, BitmapDescriptor>()

    override fun initView() {
    }

    override fun initListener() {
        viewModel.loadingStateView.observe(viewLifecycleOwner, ForwardingObserver(MonthDiaryObserver(this, 1), 19))
        viewModel.billingClient.loadState.observe(viewLifecycleOwner, ForwardingObserver(MonthDiaryObserver(this, 2), 19))
    }

    override fun initObserver() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mapView = binding.mapView

        if (savedInstanceState != null) {
            // A system restore replaces the fields with the saved values; otherwise savedMapState
            // keeps the bundle written by an earlier onDestroyView of this same fragment instance.
            savedMapState = savedInstanceState.getBundle("MapViewBundleKey")
            locationInitialized = NegatableFlag(savedInstanceState.getBoolean("MapLocationInitialized"))
        }

        // MapView needs onCreate before getMapAsync, which later calls onMapReady with the map.
        mapView.onCreate(savedMapState)
        mapView.getMapAsync(this)
    }

    override fun onDestroyView() {
        // The map state is captured before mapView.onDestroy, so a new view for this fragment
        // instance can restore it in onActivityCreated.
        val savedState = Bundle()
        mapView.onSaveInstanceState(savedState)
        savedMapState = savedState
        locationInitialized.unselected = false
        // The stored callback is removed from the client before both references are dropped, so a
        // one-shot update that is still pending is cancelled with the view.
        locationCallback?.let { callback ->
            locationClient?.removeLocationUpdates(callback)
        }
        locationCallback = null
        locationClient = null
        huaweiMap = null
        pendingJob?.let {
            it.cancel(null)
        }
        pendingJob = null
        markers = emptyList()
        selectedIndex = 0
        markerMap.clear()
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onMapReady(map: HuaweiMap) {
        huaweiMap = map
        viewModel.refresh(requireContext())
        huaweiMap?.setMyLocationStyle(
            MyLocationStyle().myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.marker_header)
            )
        )
        map.setOnCameraMoveStartedListener(MapListener(this))
        huaweiMap?.setOnMarkerClickListener(MapListener(this))
        // The flag is set before any permission branch runs, and onSaveInstanceState saves it. A
        // recreated fragment whose flag was already set therefore only reapplies the style and
        // listeners above.
        if (locationInitialized.selected) {
            return
        }
        locationInitialized.selected = true
        if (XXPermissions.isGranted(
                requireContext(),
                Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION
            )
        ) {
            requestLocation()
            return
        }
        // This preference records whether the explanation dialog was shown. On the first run it is
        // false, so the dialog is shown and the key is set to true; later runs go straight to the
        // system permission request.
        if (AppBootstrap.getBoolean("is_show_location_des_dialog", false)) {
            checkLocationPermission()
            return
        }
        AppBootstrap.putBoolean("is_show_location_des_dialog", true)
        val dialog = ContentDialog(requireContext(), null)
        dialog.setTitle(AppUtils.getFormattedString(R.string.hn_tip_location_access))
        dialog.setContent(AppUtils.getFormattedString(R.string.lb_location_access_exp))
        dialog.tvContent.gravity = Gravity.START
        dialog.onCheck = MonthDiaryAction(this, 0)
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * The map's state is nested under "MapViewBundleKey" and the flag is stored under
     * "MapLocationInitialized", which are the keys onActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val savedState = Bundle()
        mapView.onSaveInstanceState(savedState)
        outState.putBundle("MapViewBundleKey", savedState)
        outState.putBoolean("MapLocationInitialized", locationInitialized.selected)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun initData() {
        CommonUtils.setClickAction(binding.image, MonthDiaryObserver(this, 0))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        binding.container.setPadding(0, insets.top, 0, 0)
    }

    /** Requests one-shot Huawei location updates for the current device. */
    fun requestLocation() {
        // Returns early when the fragment is detached, because requireActivity below would throw.
        if (!isAdded) {
            return
        }
        // Without a map, no client is created and nothing is requested.
        val map = huaweiMap ?: return
        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        val request = LocationRequest()
        // High accuracy with setNumUpdates(1) asks for a single fix, delivered on the main looper.
        // The callback is kept in locationCallback so onDestroyView can remove it.
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        request.setNumUpdates(1)
        Constants.cache.v("开始定位")
        val callback = LocationUpdateCallback(this, map)
        locationCallback = callback
        locationClient?.requestLocationUpdates(
            request,
            callback,
            Looper.getMainLooper(),
        )?.addOnSuccessListener(TaskCallbacks(5))?.addOnFailureListener(
            TaskCallbacks(6)
        )
    }

    /** Requests the location permissions from the system. */
    fun checkLocationPermission() {
        val permissionRequest = XXPermissions.with(requireContext())
        permissionRequest.permission(
            Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION,
        )
        permissionRequest.request(PermissionCallback(this, 10))
    }
}
