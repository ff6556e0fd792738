/*
 * Returns the single ReportTypeResultSerializer instance for report type results.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class ReportTypeResultCompanion {
    public final KSerializer serializer() {
        return ReportTypeResultSerializer.INSTANCE;
    }
}
