package emmo.diary.app.network

import kotlinx.serialization.json.JsonBuilder

/**
 * Settings applied to a Json builder.
 */
val JsonConfig: (JsonBuilder) -> Unit = { h ->
    h.prettyPrint = true
}
