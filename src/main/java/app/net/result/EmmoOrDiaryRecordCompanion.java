/*
 * Returns the single EmmoOrDiaryRecordSerializer instance for individual list records.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class EmmoOrDiaryRecordCompanion {
    public final KSerializer serializer() {
        return EmmoOrDiaryRecordSerializer.INSTANCE;
    }
}
