// Stand-in for Huawei HMS Map Kit: a map with no renderer. It keeps its markers, camera and
// settings; its view draws only the markers' images, the whole world spread over the view (no tiles,
// no camera). No camera move or marker click ever comes from the user.
package com.huawei.hms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.MyLocationStyle;
import java.util.ArrayList;
import java.util.List;

public class HuaweiMap {
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private CameraUpdate camera;
    private float maxZoom = 20f;

    private final Runnable changed;

    HuaweiMap(Runnable changed) {
        this.changed = changed;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        changed.run();
        return marker;
    }

    public void clear() { markers.clear(); changed.run(); }

    /** Each marker's image centred on its place: longitude -180..180 across, latitude 90..-90 down. */
    void drawMarkers(Canvas canvas, int width, int height) {
        for (Marker marker : markers) {
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().bitmap;
            if (icon == null) continue;
            float x = (float) ((marker.getPosition().longitude + 180) / 360 * width);
            float y = (float) ((90 - marker.getPosition().latitude) / 180 * height);
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
        }
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }
    public UiSettings getUiSettings() { return uiSettings; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener l) { cameraMoveStartedListener = l; }
    public void moveCamera(CameraUpdate update) { camera = update; }
    public void setMaxZoomPreference(float zoom) { maxZoom = zoom; }
    public void resetMinMaxZoomPreference() { maxZoom = 20f; }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;

        void onCameraMoveStarted(int reason);
    }
}
