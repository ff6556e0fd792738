/*
 * Forwards to SearchUserParams.Companion and returns the KSerializer that it provides.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class SearchUserParamsCompanion {
    public final KSerializer serializer() {
        return SearchUserParams.Companion.serializer();
    }


}
