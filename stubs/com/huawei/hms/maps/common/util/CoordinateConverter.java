// Stand-in for Huawei HMS Map Kit: converts a GPS (WGS-84) position to the GCJ-02 system the map uses
// inside mainland China; positions outside stay as they are.
package com.huawei.hms.maps.common.util;

import com.huawei.hms.maps.model.LatLng;

public class CoordinateConverter {
    private static final double A = 6378245.0, EE = 0.00669342162296594323;

    public LatLng convert(LatLng p) {
        double lat = p.latitude, lng = p.longitude;
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return p;
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + wave(x, y * Math.PI, y * Math.PI / 3.0, 160.0, 320.0, y * Math.PI / 12.0, y * Math.PI / 30.0);
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + wave(x, x * Math.PI, x * Math.PI / 3.0, 150.0, 300.0, x * Math.PI / 12.0, x * Math.PI / 30.0);
        double rad = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(rad) * Math.sin(rad);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(rad) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }

    /** The periodic terms of the offset (t = angles, c = their weights). */
    private static double wave(double x, double t1, double t2, double c3, double c4, double t3, double t4) {
        double s = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        s += (20.0 * Math.sin(t1) + 40.0 * Math.sin(t2)) * 2.0 / 3.0;
        return s + (c3 * Math.sin(t3) + c4 * Math.sin(t4)) * 2.0 / 3.0;
    }
}
