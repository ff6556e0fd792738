// Stand-in for Huawei HMS Location Kit: the fused location service is not available here, so a request for
// updates hands on the device's last fix from the platform location service (GPS, else network) on the
// given looper; without such a fix (or without the permission) it fails through the task's failure listeners.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.huawei.hmf.tasks.Task;
import java.util.Collections;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException ignored) {
        }
        if (fix == null) return Task.failed(new IllegalStateException("no location fix"));
        HWLocation location = new HWLocation(fix.getLatitude(), fix.getLongitude());
        new Handler(looper).post(() -> callback.onLocationResult(new LocationResult(Collections.singletonList(location))));
        return Task.succeeded(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Task.succeeded(null);
    }
}
