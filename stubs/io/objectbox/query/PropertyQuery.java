// Replacement for ObjectBox's PropertyQuery: the values of one property over a query's results.
package io.objectbox.query;

import java.util.Objects;

public class PropertyQuery {
    private final Query<?> query;
    private final String name;

    PropertyQuery(Query<?> query, String name) {
        this.query = query;
        this.name = name;
    }

    /** The non-null values, in the query's order. */
    public String[] findStrings() {
        return query.matches().stream().map(r -> (String) r.getValue().get(name)).filter(Objects::nonNull).toArray(String[]::new);
    }
}
