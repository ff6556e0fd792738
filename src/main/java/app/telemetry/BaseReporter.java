package app.telemetry;

import java.util.Map;

/**
 * Base class for the telemetry backends reporting through one event API.
 */
public abstract class BaseReporter {

    /**
     * Whether telemetry reporting is disabled for this reporter.
     */
    public boolean disabled = false;

    /**
     * Whether this reporter has been configured.
     */
    public boolean configured = false;

    /**
     * Reports one event with its parameters.
     */
    public abstract void report2(String eventCode, Map params);

    /**
     * Disables logging for this reporter if supported.
     */
    public void disableLog() {
        // base: no logging control
    }
}
