/*
 * Request parameters carrying code, channel, source and memo strings on top of BaseParams, with no
 * equals, hashCode or toString of their own. One constructor serves deserialization and checks a
 * seen mask; the other is for code and uses BaseParams' no-argument constructor.
 */
package app.net.params;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class PromotionSubmitParams extends BaseParams {

    public static final PromotionSubmitParamsCompanion Companion = new PromotionSubmitParamsCompanion();
    public final String channel;
    public final String code;
    public final String memo;
    public final String source;

    public PromotionSubmitParams(int component1, String component2, String component3, String component4, String channel, String source, String memo) {
        super(component1, component2, component3);
        // 60 needs bits 4, 8, 16 and 32; mask 63 passes, while 59 & 60 = 56 throws.
        if (60 != (component1 & 60)) {
            PluginExceptionsKt.throwMissingFieldException(component1, 60, PromotionSubmitParamsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.code = component4;
        this.channel = channel;
        this.source = source;
        this.memo = memo;
    }

    public PromotionSubmitParams(String code, String channel, String source, String memo) {
        super();
        this.code = code;
        this.channel = channel;
        this.source = source;
        this.memo = memo;
    }
}
