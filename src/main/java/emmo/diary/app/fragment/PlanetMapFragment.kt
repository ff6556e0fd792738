/*
 * Shows the user's diary entries as emoji markers on a Huawei map. Once the map is ready, the
 * fragment subscribes to all diaries and redraws the markers on every change. After each redraw it
 * checks location permission and, when permission is granted, asks for one high-accuracy fix that
 * centres the camera. The map's lifecycle is forwarded from the fragment's own callbacks, and its
 * saved state is kept in a nested bundle under "MapViewBundleKey". Tapping a marker opens
 * DiaryListActivity with that marker's diary.
 */
package emmo.diary.app.fragment

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.HWLocation
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.common.util.CoordinateConverter
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.MyLocationStyle

import emmo.diary.library.util.L
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.DiaryListActivity
import emmo.diary.app.dialog.PermissionDialog
import emmo.diary.app.model.Diary
import emmo.diary.app.util.BitmapCache

import io.objectbox.android.AndroidScheduler
import io.objectbox.reactive.DataSubscription

import java.util.Calendar

@SuppressLint("SetTextI18n", "MissingPermission", "SimpleDateFormat")
class PlanetMapFragment : EMMOFragment(), View.OnClickListener, OnMapReadyCallback {

    /**
     * Created in onMapReady and cancelled in onDestroy, so the observer stops drawing after the
     * fragment is destroyed.
     */
    private var mSubscription: DataSubscription? = null

    /**
     * Stays null until onMapReady; every map call goes through ?., so calls made before that do
     * nothing.
     */
    private var mHuaweiMap: HuaweiMap? = null

    private lateinit var mLlAb: LinearLayout

    /**
     * Assigned in onActivityCreated; the lifecycle overrides use it directly, so they rely on that
     * method having found a view.
     */
    private lateinit var mapView: MapView

    private var mMapView: MapView? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null

    override fun getLayoutResID(): Int = R.layout.fragment_planet_map


    /**
     * Restores the map's state from the same key that onSaveInstanceState writes; getMapAsync
     * later calls onMapReady on this fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mainView = view
        if (mainView != null) {
            mapView = mainView.findViewById(R.id.mapView)
            var mapViewBundle: Bundle? = null
            if (savedInstanceState != null) {
                mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey")
            }
            mapView.onCreate(mapViewBundle)
            mapView.getMapAsync(this)
        }
    }


    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.changeToLightStatusBar(requireActivity())
        mLlAb = findViewById(R.id.planet_map_ll_ab) as LinearLayout
        // The bar's height is the status bar height plus the y100 dimension, and its top padding
        // equals the status bar height, so its content sits below the status bar.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)
    }


    /**
     * The subscription starts only here because its observer draws markers on this map.
     */
    override fun onMapReady(huaweiMap: HuaweiMap) {
        mHuaweiMap = huaweiMap
        initQuerySubscription()
        mHuaweiMap?.apply {
            val myLocationStyle = MyLocationStyle()
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
            setMyLocationStyle(myLocationStyle)
        }
        // The click handler casts the tag to Diary, so every marker must be tagged in
        // addMarkersToMap; returning true marks the click as handled.
        mHuaweiMap?.setOnMarkerClickListener {
            vibratorAndSound()
            val args = Bundle().apply {
                val diary = it.tag as Diary
                putParcelable("diary", diary)
            }
            switchActivity(DiaryListActivity::class.java, args)
            true
        }
    }


    private fun setListener() {
        findViewById(R.id.btn_close)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_close -> {
                activity?.finish()
            }
        }
    }

    /**
     * Example: a diary at (0.0, 0.0) gets no marker, while one at (31.2, 0.0) is drawn.
     */
    private fun addMarkersToMap(diary: Diary) {
        // Only diaries with a recorded location get a marker; an entry whose latitude and
        // longitude are both zero is skipped.
        if (diary.latitude != 0.0 || diary.longitude != 0.0) {
            val latLng = LatLng(diary.latitude, diary.longitude)
            LatLngBounds.Builder().include(latLng)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = diary.date
            // Calendar.MONTH is zero-based, so a January entry passes 0 to BitmapCache.get.
            val month = calendar.get(Calendar.MONTH)

            // 35dp is converted with the system display metrics, so a density of 3.0 gives 105 px;
            // the same size is used for the cache request and for the scaled icon.
            val iconBitmap = BitmapCache.get(mContext, diary.emjPath, diary.emjType, month, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, Resources.getSystem().displayMetrics).toInt())
            val scaledBitmap = Bitmap.createScaledBitmap(iconBitmap, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, Resources.getSystem().displayMetrics).toInt(), false)
            // 创建一个 Marker
            val markerOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap))
                    .position(latLng) // 设置位置
            // 将 Marker 添加到地图
            val marker = mHuaweiMap?.addMarker(markerOptions)
            // The marker click listener in onMapReady reads this tag.
            marker?.tag = diary
        }
    }


    /**
     * Called only from the requestPermission callback after both location permissions are granted,
     * which the my-location layer needs.
     */
    private fun initLocation() {
        mHuaweiMap?.isMyLocationEnabled = true
        val settings = mHuaweiMap?.uiSettings
        settings?.isMyLocationButtonEnabled = true
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        val mLocationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // One update is requested, so onLocationResult runs once for each call to
            // initLocation.
            numUpdates = 1
        }
        val mLocationCallback: LocationCallback = object : LocationCallback() {
            @SuppressLint("SetTextI18n")
            override fun onLocationResult(locationResult: LocationResult) {
                dismissLoadingDialog()
                L.d("拿到定位结果")
                val hwLocation: HWLocation = locationResult.getLastHWLocation()
                val coordinateConverter = CoordinateConverter()
                // The fix is passed through CoordinateConverter, and the converted point is used
                // both to place the camera and for F.updateLocation.
                val latLng = coordinateConverter.convert(LatLng(hwLocation.latitude, hwLocation.longitude))
                // The bounds hold a single point, so the zoom cap of 11 limits how far the bounds
                // fit zooms in; the 80 is padding in pixels. The cap is reset straight after the
                // move.
                mHuaweiMap?.setMaxZoomPreference(11f)
                mHuaweiMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.Builder().include(latLng).build(), 80))
                mHuaweiMap?.resetMinMaxZoomPreference()
                F.updateLocation(latLng.latitude, latLng.longitude)

            }
        }


        // The dialog is closed either in onLocationResult or in the failure listener.
        showLoadingDialog()
        L.d("开始定位")
        // Callbacks are delivered on the main looper, so the callback can move the map camera
        // directly.
        fusedLocationProviderClient?.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper())
                ?.addOnSuccessListener {
                    L.d("定位成功")
                }
                ?.addOnFailureListener {
                    dismissLoadingDialog()
                    L.d("定位失败:" + it.message)
                }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a nested bundle that is already present; otherwise it creates and registers a new
        // one before the map writes into it.
        var mapViewBundle = outState.getBundle("MapViewBundleKey")
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle("MapViewBundleKey", mapViewBundle)
        }
        mapView.onSaveInstanceState(mapViewBundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first stops the observer from adding markers to a map that is being
        // destroyed.
        mSubscription?.cancel()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Restores the light status bar when this fragment is shown again, because another screen may
     * have changed it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            StatusBarCompat.changeToLightStatusBar(requireActivity())
        }
    }

    private fun initQuerySubscription() {
        mSubscription = Diary.queryAllDiary()
                .subscribe()
                .on(AndroidScheduler.mainThread())
                .onError { }
                .observer { diaries ->
                    mHuaweiMap?.clear()
                    for (diary in diaries) {
                        addMarkersToMap(diary)
                    }
                    // This check runs on every emission, so each change to the diaries starts the
                    // permission flow and, when permission is granted, another location request.
                    if (XXPermissions.isGranted(requireActivity(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
                        requestPermission()
                    } else {
                        // Cancel only closes the dialog; confirm starts the system permission
                        // request and then dismisses it.
                        PermissionDialog(requireActivity()).apply {
                            getCancelView().setOnClickListener { this.cancel() }
                            getConfirmView().setOnClickListener {
                                this@PlanetMapFragment.requestPermission()
                                this.dismiss()
                            }
                            asLocation()
                            show()
                        }
                    }
                }
    }

    private fun requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request { _, allGranted ->
                    if (allGranted) {
                        initLocation()
                    }
                }
    }


}
