/*
 * Reads the value held by LanguageMode.lazySerializer and casts it to KSerializer before returning
 * it.
 */
package app.net.params;

import kotlinx.serialization.KSerializer;

public final class LanguageModeCompanion {
    public final KSerializer serializer() {
        return (KSerializer) LanguageMode.lazySerializer.getValue();
    }


}
