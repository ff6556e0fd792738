// Stand-in for Huawei HMS Map Kit: whether the map tile cache is on (no tiles are fetched here).
package com.huawei.hms.maps.adv.cache;

public class CacheSwitch {
    private static volatile boolean enabled = true;

    public static void update(boolean on) { enabled = on; }
}
