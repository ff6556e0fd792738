package app.net.params;

import gb.a_2;

public final class LanguageModeCompanion {
    /**
     * Takes the serializer from LanguageMode's lazy holder, so it is created on first use.
     */
    public final a_2 serializer() {
        return (a_2) LanguageMode.lazySerializer.getValue();
    }


}
