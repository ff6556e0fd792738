package emmo.diary.app.network

/**
 * The request threw instead of returning a response. [code] is -1 unless a caller gives one.
 */
class ExceptionResult(code: Int, error: Throwable) : NetworkError(code, error) {
    constructor(error: Throwable) : this(-1, error)

    override fun toString(): String = "ExceptionResult(code=$code, error=$error)"
}
