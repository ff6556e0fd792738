package emmo.diary.app.activity

import android.os.Looper
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huawei.hms.location.HWLocation
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.maps.common.util.CoordinateConverter
import com.huawei.hms.maps.model.LatLng
import emmo.app.common.util.L
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.CursorColorAdapter
import emmo.diary.app.adapter.TitleBgAdapter
import emmo.diary.app.adapter.sticker.StickerPagerAdapter
import emmo.diary.app.dialog.AudioDialog
import emmo.diary.app.dialog.ChooseWeatherDialog
import emmo.diary.app.model.AttachAttr
import emmo.diary.app.model.Diary
import emmo.diary.app.model.Emj
import emmo.diary.app.model.ForegroundAttr
import emmo.diary.app.model.TodoAttr
import emmo.diary.app.model.UpdateUserInfoEvent
import emmo.diary.app.model.WeatherEntity
import emmo.diary.app.util.ColorUtil
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.WeatherUtils
import emmo.diary.app.view.AudioSpan
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.PhotoSpan
import emmo.diary.app.view.TodoSpan
import emmo.diary.app.view.VideoSpan
import java.util.ArrayList
import java.util.Date

// Editor screen for diary entries.
class DiaryEditActivity :
    EMMOUnlockActivity(),
    View.OnClickListener,
    TextWatcher,
    CursorColorAdapter.OnCursorColorSelectListener,
    TitleBgAdapter.OnTitleBgSelectListener,
    KeyboardListenerView.KeyboardStateChangedListener {
    private lateinit var mLlConfirmExit: View
    private lateinit var mLlDatePick: View
    private lateinit var mLlSaveDraft: View
    private lateinit var dvChooseWeather: ChooseWeatherDialog
    private lateinit var mEtContent: EditText
    private lateinit var mLlTimeTagPick: View
    private lateinit var mDvAudio: AudioDialog
    private var mDiary: Diary? = null
    var mDate: Long = Date().time
    var mIsSaved: Boolean = false
    var mWeather: WeatherEntity = WeatherUtils.weatherList[0]
    var mEmj: Emj? = null
    private var mAlign = 2
    private lateinit var mEtTitle: EditText
    private var mTitleBgPos = 0
    private var mLongitude = 0.0
    private var mLatitude = 0.0

    fun onEventMainThread(event: UpdateUserInfoEvent) {
        stickerPagerAdapter.notifyDataSetChanged()
    }

    private lateinit var stickerPagerAdapter: StickerPagerAdapter

    override fun getLayoutResID(): Int {
        return R.layout.activity_diary_editor
    }

    override fun onStart() {
        super.onStart()
        if (isShowPermissionIntroduce()) {
            // The flag is written before the intro block is shown, so the intro appears at most
            // once; later starts go straight to the permission request.
            F.putBoolean("edit_location_permission_is_show", true)
            showPermissionBlock()
        } else {
            requestLocationPermission(false)
        }
    }

    /**
     * True only while both location permissions are missing and the intro has never been shown.
     */
    private fun isShowPermissionIntroduce() = !XXPermissions.isGranted(
        this,
        Permission.ACCESS_COARSE_LOCATION,
        Permission.ACCESS_FINE_LOCATION
    )
            && !F.getBoolean("edit_location_permission_is_show", false)

    private fun initLocation() {
        val mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val mLocationRequest = LocationRequest()
        //优先级设置为高精度
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        //只获取一次定位结果
        mLocationRequest.numUpdates = 1
        L.d("开始定位")
        val mLocationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                L.d("拿到定位结果")
                val lastLocation: HWLocation = locationResult.lastHWLocation
                val converter = CoordinateConverter()
                // The raw fix is run through the converter before being stored both app-wide and
                // on this screen.
                val latLng = converter.convert(LatLng(lastLocation.latitude, lastLocation.longitude))
                F.updateLocation(latLng.latitude, latLng.longitude)
                // If no fix arrives before saving, the draft keeps 0.0 for both coordinates.
                mLatitude = latLng.latitude
                mLongitude = latLng.longitude
            }
        }
        //调用requestLocationUpdates接口请求位置更新
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback,
                Looper.getMainLooper()
            )?.let {
                it.addOnSuccessListener { L.d("定位成功") }
                    ?.addOnFailureListener { t ->
                        L.d("定位失败:${t.message}")
                    }
            }
        }
    }

    override fun onBackPressed() {
        // Each back press handles only the first matching case, closing one open block at a time
        // before anything else.
        when {
            mLlConfirmExit.isVisible -> hideConfirmExitBlock()
            mLlDatePick.isVisible -> hideDatePickBlock()
            mLlSaveDraft.isVisible -> hideSaveDraftBlock()
            mLlTimeTagPick.isVisible -> hideTimeTagBlock()
            // Offer a draft only for a new entry (id null or 0) that has body text and has not
            // been saved.
            !mIsSaved && mEtContent.length() > 0 && (mDiary?.id ?: 0L) == 0L -> {
                showSaveDraftBlock()
            }
            dvChooseWeather.isVisible -> dvChooseWeather.dismiss()
            mDvAudio.isVisible -> mDvAudio.dismiss()
            else -> {
                showConfirmExitBlock()
            }
        }
    }

    private fun saveDraft() {
        val text = mEtContent.text
        val foregroundColorSpans = ArrayList<ForegroundAttr>()
        // Offsets are read from the current text so they line up with the content string saved
        // below.
        text.getSpans<ForegroundColorSpan>(0, text.length, ForegroundColorSpan::class.java)
            .forEach {
                val start = mEtContent.text.getSpanStart(it)
                val end = mEtContent.text.getSpanEnd(it)
                val color = ColorUtil.int2Hex(it.foregroundColor)
                foregroundColorSpans += ForegroundAttr(start, end, color)
            }
        val todoAttrs = ArrayList<TodoAttr>()
        val attachAttrs = ArrayList<AttachAttr>()
        text.getSpans<ImageSpan>(0, text.length, ImageSpan::class.java).forEach {
            val start = text.getSpanStart(it)
            val end = text.getSpanEnd(it)
            // Only these span types are kept; any other ImageSpan is left out of the draft.
            when (it) {
                is TodoSpan -> {
                    todoAttrs += TodoAttr(start, end, it.isChecked)
                }
                is PhotoSpan -> {
                    // The last argument marks the attachment kind: 1 photo, 2 video, 3 audio.
                    attachAttrs += AttachAttr(start, end, it.photoPath, "", 1)
                }
                is VideoSpan -> {
                    attachAttrs += AttachAttr(start, end, it.videoPath, "", 2)
                }
                is AudioSpan -> {
                    attachAttrs += AttachAttr(start, end, it.audioPath, "", 3)
                }
            }
        }
        // Month-level key in "yyyy-MM" form, taken from the chosen date, not the write time.
        val year = DateUtil.longToString(mDate, "yyyy-MM")
        val writeTime = Date().time
        val emoPath = mEmj?.path
        // With no emoji picked, the type falls back to 0 and the rate to 1.
        val emoType = mEmj?.type ?: 0
        val emoRate = mEmj?.rate ?: 1

        val json = toJson(
            Diary(
                title = mEtTitle.text.toString(),
                titleBgPos = mTitleBgPos,
                content = mEtContent.text.toString(),
                ownDate = mDate,
                mForegroundAttrs = toJson(foregroundColorSpans),
                isAlignCenter = mAlign,
                mTodoAttr = toJson(todoAttrs),
                mAttachAttrs = toJson(attachAttrs),
                year = year,
                writeTime = writeTime,
                emoPath = emoPath,
                emoType = emoType,
                emoRate = emoRate,
                longitude = mLongitude,
                latitude = mLatitude,
                weather = mWeather.type

            )
        )
        // One fixed key holds the draft, so each save replaces the previous draft.
        putString("diary_draft", json)

    }

}
