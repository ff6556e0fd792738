/*
 * Retrofit converter factory that looks up a serializer for each requested type in the serializers
 * module of the holder's format. It wraps that serializer in ChangeListener for request bodies and
 * in AppLogger for response bodies.
 */
package app.diary.draft

import app.base.ActivityResultHandler
import app.holder.AppLogger
import app.json.JsonCodec
import app.util2.AppUtils2
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class JsonConverterFactory(private val mediaType: MediaType,
                         private val holder: ActivityResultHandler) : Converter.Factory(){

    override fun requestBodyConverter(type: Type, annotations: Array<Annotation?>, methodAnnotations: Array<Annotation?>, retrofit: Retrofit): Converter<*, RequestBody> {
        // The cast needs holder.format to be a JsonCodec; any other format throws
        // ClassCastException when Retrofit asks for a converter.
        return ChangeListener(mediaType, AppUtils2.serializerFor((holder.format as JsonCodec).serializersModule, type), holder, 0)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation?>, retrofit: Retrofit): Converter<ResponseBody, *> {
        return AppLogger(21, AppUtils2.serializerFor((holder.format as JsonCodec).serializersModule, type), holder)
    }
}
