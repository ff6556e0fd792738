/*
 * Supplies MemberProductListWrapperSerializer.INSTANCE as the serializer for member product list
 * wrappers.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class MemberProductListWrapperCompanion {
    public final KSerializer serializer() {
        return MemberProductListWrapperSerializer.INSTANCE;
    }
}
