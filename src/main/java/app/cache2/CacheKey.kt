/*
 * Immutable lookup key made of a string and a snapshot of an extras map; equality and hash use
 * both parts, so two keys built from equal contents match.
 */
package app.cache2


class CacheKey {

    @JvmField
    val key:String
    @JvmField
    val extras: Map<*, *>

    constructor(key: String, extras: Map<*, *>) {
        this.key = key
        // toMap copies the entries, so later changes to the caller's map can't alter this key's
        // equality or hash.
        this.extras = extras.toMap()
    }

    override fun equals(other: Any?): Boolean {
        var flag = true
        if(this === other) {}
        else {
            if(other is CacheKey) {
                if(key == other.key) {
                    flag = extras == other.extras
                    return flag
                }
            }

            flag = false
        }
        return flag
    }

    override fun hashCode(): Int {
        return key.hashCode() * 31 + extras.hashCode()
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }

}
