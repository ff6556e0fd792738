// Replacement for Tencent Beacon (event reporting): one event.
package com.tencent.beacon.event.open;

import java.util.Map;

public class BeaconEvent {
    public final String appKey, code;
    public final EventType type;
    public final Map<String, String> params;

    private BeaconEvent(Builder b) {
        appKey = b.appKey;
        code = b.code;
        type = b.type;
        params = b.params;
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private String appKey, code;
        private EventType type = EventType.NORMAL;
        private Map<String, String> params;

        public Builder withAppKey(String appKey) { this.appKey = appKey; return this; }
        public Builder withCode(String code) { this.code = code; return this; }
        public Builder withType(EventType type) { this.type = type; return this; }
        public Builder withParams(Map<String, String> params) { this.params = params; return this; }
        public BeaconEvent build() { return new BeaconEvent(this); }
    }
}
