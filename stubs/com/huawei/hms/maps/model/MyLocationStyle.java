// Stand-in for Huawei HMS Map Kit: how the own position is drawn.
package com.huawei.hms.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor icon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.icon = icon; return this; }
}
