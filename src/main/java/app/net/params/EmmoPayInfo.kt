/*
 * A serializable pair of a type string and an integer amount; the one-argument constructor fixes
 * the type to "crystal".
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class EmmoPayInfo(
    val type: String = "crystal",
    val amount: Int
) {

    companion object {  }

    constructor(amount: Int) : this("crystal", amount)
}
