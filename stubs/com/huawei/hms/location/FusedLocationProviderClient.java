// Stand-in for Huawei HMS Location Kit: the location service is not available here, so a request
// for updates fails through the task's failure listeners and no fix is ever reported.
package com.huawei.hms.location;

import android.os.Looper;
import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {
    FusedLocationProviderClient() {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Task.failed(new IllegalStateException("HMS location service is not available"));
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Task.succeeded(null);
    }
}
