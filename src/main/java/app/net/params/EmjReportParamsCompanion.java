/*
 * Forwards to EmjReportParams.Companion and returns the KSerializer supplied by that object.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class EmjReportParamsCompanion {
    public final KSerializer serializer() {
        return EmjReportParams.Companion.serializer();
    }
}
