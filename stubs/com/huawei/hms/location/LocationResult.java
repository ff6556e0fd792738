// Stand-in for Huawei HMS Location Kit: the fixes handed to a LocationCallback.
package com.huawei.hms.location;

import android.location.Location;
import java.util.List;

public class LocationResult {
    private final List<HWLocation> locations;

    public LocationResult(List<HWLocation> locations) {
        this.locations = locations;
    }

    public HWLocation getLastHWLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    public Location getLastLocation() {
        HWLocation last = getLastHWLocation();
        if (last == null) return null;
        // Only latitude and longitude are copied, while the HMS result also carries the fix's
        // time, accuracy and other fields.
        Location l = new Location("hms");
        l.setLatitude(last.getLatitude());
        l.setLongitude(last.getLongitude());
        return l;
    }
}
