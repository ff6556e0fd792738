/*
 * Carries an optional herUserId over the BaseParams version and userId. The bitmask constructor,
 * used during deserialization, keeps herUserId only when bit 4 is set and stores null otherwise.
 * equals and hashCode look at herUserId alone, so version and userId never affect equality.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
class HerUserIdParams : BaseParams {

    val herUserId: String?

    constructor(__bitmask: Int, version: String?, userId: String?, herUserId: String?) : super(__bitmask, version, userId) {
        this.herUserId = (if (4 and __bitmask == 0) null else herUserId)
    }

    constructor(herUserId: String?) : super() {
        this.herUserId = herUserId
    }

    constructor() : this(null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as HerUserIdParams

        if (herUserId != other.herUserId) return false

        return true
    }

    override fun hashCode(): Int {
        var dataRes = 0
        dataRes = 31 * dataRes + (herUserId?.hashCode() ?: 0)
        return dataRes
    }

    override fun toString(): String {
        return "HerUserIdParams(herUserId=$herUserId)"
    }

    companion object
}
