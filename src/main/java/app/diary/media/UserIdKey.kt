/*
 * A Destination whose equality and hash depend only on userId, so two keys with the same id match
 * in sets and maps.
 */
package app.diary.media

class UserIdKey(val userId: String) : Destination() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserIdKey) return false
        if (userId != other.userId) return false
        return true
    }

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "PalWorld(userId=$userId)"
}
