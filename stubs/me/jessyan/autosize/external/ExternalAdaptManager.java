// Replacement for AndroidAutoSize (me.jessyan.autosize): classes excluded from adaptation, or given their own design size.
package me.jessyan.autosize.external;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExternalAdaptManager {
    private final Set<String> cancelled = new HashSet<>();
    /**
     * Nothing here fills infos, so lookups give null; AndroidAutoSize has
     * addExternalAdaptInfoOfActivity for that.
     */
    private final Map<String, ExternalAdaptInfo> infos = new HashMap<>();
    private volatile boolean run;

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> cls) {
        cancelled.add(cls.getCanonicalName());
        run = true;
        return this;
    }

    public boolean isRun() { return run; }

    public synchronized boolean isCancelAdapt(Class<?> cls) { return cancelled.contains(cls.getCanonicalName()); }

    public synchronized ExternalAdaptInfo getExternalAdaptInfoOfActivity(Class<?> cls) {
        return infos.get(cls.getCanonicalName());
    }
}
