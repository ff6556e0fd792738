/*
 * Request parameters with isLink, current and size on top of BaseParams. Code builds them from a
 * page number alone, while the six-argument constructor takes deserialized values and checks a
 * seen-fields mask first. Only these three ints take part in equals, hashCode and toString; the
 * BaseParams fields are ignored there.
 */
package app.net.params;

import strings.ListFactory;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class HomesteadParams extends BaseParams {

    public static final HomesteadParamsCompanion Companion = new HomesteadParamsCompanion();
    public final int current;
    public final int isLink;
    public final int size;

    public HomesteadParams(String component1, int component2, String component3, int component4,
                           int component5, int i) {
        // Here the mask is the second argument, and the two strings around it go on to BaseParams.
        super(component2, component1, component3);
        // All three bits of 28 (4, 8 and 16) must be set; mask 31 passes, while 15 & 28 = 12
        // throws.
        if (28 != (component2 & 28)) {
            PluginExceptionsKt.throwMissingFieldException(component2, 28, HomesteadParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.isLink = component4;
        this.current = component5;
        this.size = i;
    }

    public HomesteadParams(int current) {
        super();
        // These are fixed defaults: isLink is 1 and size is 20 for every instance built this way.
        this.isLink = 1;
        this.current = current;
        this.size = 20;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomesteadParams)) {
            return false;
        }
        HomesteadParams t = (HomesteadParams) obj;
        return this.isLink == t.isLink && this.current == t.current && this.size == t.size;
    }

    @Override
    public int hashCode() {
        // With isLink 1, current 2 and size 20 this gives (1*31+2)*31+20 = 1043.
        return (((Integer.hashCode(this.isLink) * 31) + Integer.hashCode(this.current)) * 31) + Integer.hashCode(this.size);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HomesteadParams(isLink=");
        sb.append(this.isLink);
        sb.append(", current=");
        sb.append(this.current);
        sb.append(", size=");
        return ListFactory.build(sb, this.size, ")");
    }
}
