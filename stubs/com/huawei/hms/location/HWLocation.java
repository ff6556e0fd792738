// Stand-in for Huawei HMS Location Kit: a location fix.
package com.huawei.hms.location;

public class HWLocation {
    private final double latitude, longitude;

    public HWLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
