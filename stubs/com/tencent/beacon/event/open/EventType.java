// Replacement for Tencent Beacon (event reporting): event types.
package com.tencent.beacon.event.open;

public enum EventType { NORMAL, REALTIME }
