/*
 * Delegates to MemberProduct.Companion.serializer() and returns the serializer it gives.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class MemberProductCompanion {
    public final KSerializer serializer() {
        return MemberProduct.Companion.serializer();
    }
}
