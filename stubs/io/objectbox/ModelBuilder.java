// Replacement for ObjectBox's ModelBuilder: the generated MyObjectBox describes its entities here;
// build() returns that description (one line per entity and property) for the BoxStoreBuilder.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Unlike ObjectBox, which encodes the model as a FlatBuffers byte array that keeps every uid, this
 * stub writes plain text lines and ignores each uid argument.
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public void lastEntityId(int id, long uid) {
        model.append("lastEntityId ").append(id).append('\n');
    }

    public void lastIndexId(int id, long uid) {
        model.append("lastIndexId ").append(id).append('\n');
    }

    public void lastRelationId(int id, long uid) {
        model.append("lastRelationId ").append(id).append('\n');
    }

    public EntityBuilder entity(String name) {
        model.append("entity ").append(name);
        return new EntityBuilder();
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            model.append(" id=").append(id);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            model.append(" lastPropertyId=").append(id);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            model.append("\n  property ").append(name).append(" type=").append(type);
            return new PropertyBuilder();
        }

        public void entityDone() {
            model.append('\n');
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            model.append(" id=").append(id);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            model.append(" flags=").append(flags);
            return this;
        }

        public PropertyBuilder secondaryName(String name) {
            model.append(" javaName=").append(name);
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            model.append(" index=").append(id);
            return this;
        }
    }
}
