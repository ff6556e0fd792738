/*
 * Carries a single required id on top of BaseParams; equality, hashing and text form depend on id
 * alone, so two instances with the same id are equal.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
class PalEmailDetailParams constructor(
        val id: String
) : BaseParams() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PalEmailDetailParams) return false
        val other: PalEmailDetailParams? = o
        if (this.id != other!!.id) return false
        return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "PalEmailDetailParams(id=$id)"
    companion object {

    }
}
