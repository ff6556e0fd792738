package emmo.diary.app.network

import lb.h_2

/**
 * Settings applied to a Json builder.
 */
val JsonConfig: (h_2) -> Unit = { h ->
    h.e = true
}
