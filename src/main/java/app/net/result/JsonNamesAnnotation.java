/*
 * Implements the JsonNames annotation interface by hand, holding alternative JSON names and
 * comparing by array contents rather than identity.
 */
package app.net.result;

import java.util.Arrays;
import kotlinx.serialization.json.JsonNames;
import strings.ListFactory;

public final class JsonNamesAnnotation implements JsonNames {
    /**
     * Kept as passed in and handed out as is by names(), so editing the array elsewhere changes
     * equals and hashCode.
     */
    public final String[] names;

    public JsonNamesAnnotation(String[] names) {
        this.names = names;
    }

    @Override
    public final String[] names() {
        return names;
    }

    @Override // lb.JsonNames
    public final Class annotationType() {
        return JsonNames.class;
    }

    /**
     * Accepts any JsonNames implementation, real annotations included, whose names match element
     * by element in order.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof JsonNames)) {
            return false;
        }
        String[] names = ((JsonNames) obj).names();
        if (!Arrays.equals(this.names, names)) {
            return false;
        }
        return true;
    }

    /**
     * Uses only the array contents plus a fixed constant, so equal objects hash equally.
     */
    public final int hashCode() {
        return Arrays.hashCode(this.names) ^ 397397176;
    }

    public final String toString() {
        return ListFactory.g("@kotlinx.serialization.json.JsonNames(names=", Arrays.toString(this.names), ")");
    }
}
