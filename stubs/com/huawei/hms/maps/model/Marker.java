// Stand-in for Huawei HMS Map Kit: a marker on a map, with the tag the app hangs on it.
package com.huawei.hms.maps.model;

public class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) { this.options = options; }

    public LatLng getPosition() { return options.position; }
    public BitmapDescriptor getIcon() { return options.icon; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
