package emmo.diary.app.result

import java.io.Serializable

/** Reply of a legacy API call: code 0 means success, otherwise msg tells why not. */
open class Result(var code: Int = -1, var msg: String = "") : Serializable {
    val isSuccess: Boolean
        get() = code == 0
}
