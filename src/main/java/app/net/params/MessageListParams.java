/*
 * Request parameters for a message list holding category, current and size, without extending
 * BaseParams. The four-argument constructor takes deserialized values and requires all three
 * fields to be present, while the two-argument one fixes size at 20. equals, hashCode and toString
 * each cover all three ints.
 */
package app.net.params;

import strings.ListFactory;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class MessageListParams {

    public static final MessageListParamsCompanion Companion = new MessageListParamsCompanion();
    public final int category;
    public final int current;
    public final int size;

    public MessageListParams(int component1, int component2, int component3, int i) {
        // 7 covers bits 1, 2 and 4, one per field; mask 3 gives 3 & 7 = 3, which is not 7, so it
        // throws.
        if (7 != (component1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(component1, 7, MessageListParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.category = component2;
        this.current = component3;
        this.size = i;
    }

    public MessageListParams(int category, int current) {
        this.category = category;
        this.current = current;
        this.size = 20;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageListParams)) {
            return false;
        }
        MessageListParams t = (MessageListParams) obj;
        return this.category == t.category && this.current == t.current && this.size == t.size;
    }

    @Override
    public int hashCode() {
        // For category 3, current 1 and size 20 this gives (3*31+1)*31+20 = 2934.
        return (((Integer.hashCode(this.category) * 31) + Integer.hashCode(this.current)) * 31) + Integer.hashCode(this.size);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageListParams(category=");
        sb.append(this.category);
        sb.append(", current=");
        sb.append(this.current);
        sb.append(", size=");
        return ListFactory.build(sb, this.size, ")");
    }


}
