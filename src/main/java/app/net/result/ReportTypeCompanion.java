/*
 * Supplies ReportTypeSerializer.INSTANCE as the serializer for report type entries.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class ReportTypeCompanion {
    public final KSerializer serializer() {
        return ReportTypeSerializer.INSTANCE;
    }
}
