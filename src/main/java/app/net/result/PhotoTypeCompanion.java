/*
 * Returns PhotoType's lazily created serializer, cast from the lazy holder's value.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;

public final class PhotoTypeCompanion {
    public final KSerializer serializer() {
        return (KSerializer)PhotoType.lazySerializer.getValue();
    }
}
