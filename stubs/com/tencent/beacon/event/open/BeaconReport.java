// Replacement for Tencent Beacon (event reporting): reported events go to an in-memory list instead of a server.
package com.tencent.beacon.event.open;

import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();
    public final List<BeaconEvent> events = new CopyOnWriteArrayList<>();
    private volatile boolean logAble = true;

    public static BeaconReport getInstance() { return INSTANCE; }

    public void setLogAble(boolean logAble) { this.logAble = logAble; }

    public void report(BeaconEvent event) {
        events.add(event);
        if (logAble) Log.d("BeaconReport", event.code + " " + event.params);
    }
}
