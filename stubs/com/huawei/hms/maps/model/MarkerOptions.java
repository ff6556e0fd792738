// Stand-in for Huawei HMS Map Kit: what a marker shows and where.
package com.huawei.hms.maps.model;

public class MarkerOptions {
    BitmapDescriptor icon;
    LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions position(LatLng position) { this.position = position; return this; }
}
