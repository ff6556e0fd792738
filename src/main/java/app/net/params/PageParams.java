/*
 * Paging parameters, current and size, on top of BaseParams. The five-argument constructor passes
 * the mask and two strings to BaseParams and then requires both paging fields to be present. The
 * two-argument constructor is for code and leaves BaseParams to its no-argument constructor.
 * equals and hashCode ignore BaseParams state.
 */
package app.net.params;

import strings.ListFactory;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class PageParams extends BaseParams {

    public static final PageParamsCompanion Companion = new PageParamsCompanion();
    public final int current;
    public final int size;

    public PageParams(int component1, int component2, int i, String ver, String uidForEncrypt) {
        super(component1, ver, uidForEncrypt);
        // 12 is bits 4 and 8; mask 15 passes, while mask 7 gives 7 & 12 = 4 and throws.
        if (12 != (component1 & 12)) {
            PluginExceptionsKt.throwMissingFieldException(component1, 12, PageParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.current = component2;
        this.size = i;
    }

    public PageParams(int current, int pageSize) {
        super();
        this.current = current;
        this.size = pageSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageParams)) {
            return false;
        }
        PageParams t = (PageParams) obj;
        return this.current == t.current && this.size == t.size;
    }

    @Override
    public int hashCode() {
        // current 2 and size 10 give 2*31+10 = 72.
        return (Integer.hashCode(this.current) * 31) + Integer.hashCode(this.size);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PageParams(current=");
        sb.append(this.current);
        sb.append(", size=");
        return ListFactory.build(sb, this.size, ")");
    }
}
