// Stand-in for Huawei HMS Map Kit: makes camera moves.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
