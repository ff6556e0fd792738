package app.net.params;

import gb.a_2;

public final class SortTypeCompanion {
    /**
     * Takes the serializer from SortType's lazy holder, so it is created on first use.
     */
    public final a_2 serializer() {
        return (a_2) SortType.lazySerializer.getValue();
    }


}
