// Stand-in for Huawei HMS Map Kit: a camera move; it keeps the bounds to show.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLngBounds;

public class CameraUpdate {
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
