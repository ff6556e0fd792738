package app.net.result;

import gb.KSerializer;

/**
 * Stateless. Every call reads the static field PWItemCategorySerializer.INSTANCE.
 */
public final class PWItemCategoryCompanion {
    public final KSerializer serializer() {
        return PWItemCategorySerializer.INSTANCE;
    }
}
