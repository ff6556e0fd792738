// Replacement for ObjectBox's PropertyFlags: the flag bits the generated model uses.
package io.objectbox.model;

public final class PropertyFlags {
    public static final int ID = 1;
    public static final int INDEX_HASH = 2048;

    private PropertyFlags() {
    }
}
