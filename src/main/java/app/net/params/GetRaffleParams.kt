/*
 * Carries a single required unlockType on top of BaseParams; equality, hashing and text form
 * depend on it alone, so the hash equals the string's own hash.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
class GetRaffleParams constructor(
        val unlockType: String
) : BaseParams() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GetRaffleParams) return false
        val other: GetRaffleParams? = o
        if (this.unlockType != other!!.unlockType) return false
        return true
    }

    override fun hashCode(): Int = unlockType.hashCode()

    override fun toString(): String = "GetRaffleParams(unlockType=$unlockType)"
    companion object {

    }
}
