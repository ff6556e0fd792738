package app.net.result;

import gb.KSerializer;

/**
 * Stateless. ListSerializerFactory kind 4 uses EmmoOrDiaryRecordSerializer.INSTANCE directly.
 */
public final class EmmoOrDiaryRecordCompanion {
    public final KSerializer serializer() {
        return EmmoOrDiaryRecordSerializer.INSTANCE;
    }
}
