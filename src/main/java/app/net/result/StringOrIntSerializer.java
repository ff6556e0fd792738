/*
 * Shared through INSTANCE under the INT primitive descriptor named StringOrInt; on JSON input it
 * reads the whole element and parses its text.
 */
package app.net.result;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;

// Writes an int; when reading JSON, accepts the value as a string or a number and falls back to 0
public final class StringOrIntSerializer implements KSerializer {
    public static final StringOrIntSerializer INSTANCE = new StringOrIntSerializer();
    public static final SerialDescriptor descriptor = kotlinx.serialization.descriptors.SerialDescriptorsKt.PrimitiveSerialDescriptor("StringOrInt", kotlinx.serialization.descriptors.PrimitiveKind.INT.INSTANCE);

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Expects a Number; a Long outside Int range is narrowed by intValue, not rejected.
        encoder.encodeInt(((Number) value).intValue());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        JsonDecoder jsonDecoder;
        if (decoder instanceof JsonDecoder) {
            jsonDecoder = (JsonDecoder) decoder;
        } else {
            jsonDecoder = null;
        }
        // Only JSON input gets the string handling; other formats are read with plain decodeInt.
        if (jsonDecoder == null) {
            return decoder.decodeInt();
        }
        // getJsonPrimitive throws for objects and arrays; for primitives, both "42" and 42 have
        // content 42, while "4.5", "abc", JSON null or a value past Int range parse to null and
        // become 0.
        Integer integer = kotlin.text.StringsKt.toIntOrNull(kotlinx.serialization.json.JsonElementKt.getJsonPrimitive(jsonDecoder.decodeJsonElement()).getContent());
        return integer != null ? integer.intValue() : 0;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
