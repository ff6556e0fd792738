// Stand-in for Huawei HMS Map Kit: SDK initialisation (nothing to set up for a map that draws nothing).
package com.huawei.hms.maps;

import android.content.Context;

public class MapsInitializer {
    public static void initialize(Context context) {
    }
}
