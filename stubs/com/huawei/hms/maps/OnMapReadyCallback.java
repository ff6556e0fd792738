// Stand-in for Huawei HMS Map Kit: told when the map is ready.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
