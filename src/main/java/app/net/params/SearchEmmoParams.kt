/*
 * Holds current, size and emmoName; the secondary constructor lets callers pass only current and
 * emmoName and fixes size at 20.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class SearchEmmoParams(
    val current: Int,
    val size: Int,
    val emmoName: String
) : BaseParams() {
    constructor(
        current: Int,
        emmoName: String
    ): this(
        current = current,
        size = 20,
        emmoName = emmoName
    )


    ////////////////////////////////////////////////////////////////////////////
    //// 生成类
    ////////////////////////////////////////////////////////////////////////////
    companion object
}
