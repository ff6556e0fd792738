// Replacement for ObjectBox's BoxStoreBuilder: collects the entities and where the store lives
// (directory, or baseDirectory/name; by default <files>/objectbox/objectbox), then opens the BoxStore.
package io.objectbox;

import android.content.Context;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BoxStoreBuilder {
    public File baseDirectory;
    public File directory;
    private String name = "objectbox";
    private Context context;
    private long maxSizeInKByte;
    private final byte[] model;
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.put(entityInfo.getEntityClass(), entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        this.context = (Context) context;
        return this;
    }

    public BoxStoreBuilder baseDirectory(File baseDirectory) {
        this.baseDirectory = baseDirectory;
        return this;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    /** The size cap is kept for the caller's information; the file format here has no fixed map size. */
    public BoxStoreBuilder maxSizeInKByte(long maxSizeInKByte) {
        this.maxSizeInKByte = maxSizeInKByte;
        return this;
    }

    public BoxStore build() {
        File dir = directory;
        if (dir == null) {
            File base = baseDirectory != null ? baseDirectory
                    : new File(context != null ? context.getFilesDir() : new File("."), "objectbox");
            dir = new File(base, name);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Could not create directory: " + dir.getAbsolutePath());
        }
        return new BoxStore(dir, new HashMap<>(entities));
    }
}
