/*
 * Request parameters that add one int field, type, to BaseParams. The four-argument constructor
 * serves deserialization: it hands the seen mask and both strings to BaseParams first, then checks
 * that type was present. The one-argument constructor is for code and relies on BaseParams'
 * no-argument constructor. equals, hashCode and toString look only at type.
 */
package app.net.params;

import strings.ListFactory;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class FlowerShapeListParams extends BaseParams {

    public static final FlowerShapeListParamsCompanion Companion = new FlowerShapeListParamsCompanion();
    public final int type;

    public FlowerShapeListParams(int component1, int component2, String component3, String component4) {
        super(component1, component3, component4);
        // The mask must include bit 4, or missing fields are reported against the serializer
        // descriptor; mask 7 passes, while mask 3 gives 3 & 4 = 0 and throws.
        if (4 != (component1 & 4)) {
            PluginExceptionsKt.throwMissingFieldException(component1, 4, FlowerShapeListParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.type = component2;
    }

    public FlowerShapeListParams(int type) {
        super();
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlowerShapeListParams)) {
            return false;
        }
        return this.type == ((FlowerShapeListParams) obj).type;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.type);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FlowerShapeListParams(type=");
        return ListFactory.build(sb, this.type, ")");
    }
}
