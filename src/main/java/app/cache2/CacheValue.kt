/*
 * Pairs a Loader with an extras map and gives them value semantics: two instances are equal, and
 * hash alike, exactly when both the Loader and the extras compare equal.
 */
package app.cache2

import image.Loader
import util.CollectionUtils

class CacheValue(image: Loader, extras: Map<*, *>) {

    @JvmField
    val image: Loader
    @JvmField
    val extras: Map<*, *>

    init{
        this.image = image
        this.extras = CollectionUtils.copyMap(extras)
    }

    override fun equals(other: Any?): Boolean {
        var flag = true
        if(this === other){}
        else {
            if(other is CacheValue) {
                // Image comparison goes through Loader's own equals, and the extras are compared
                // only when the images match.
                if(image == other.image) {
                    flag = extras == other.extras
                    return flag
                }
            }

            flag = false
        }
        return flag
    }

    override fun hashCode(): Int {
        // Uses the same two parts as equals, mixed with factor 31, so equal values always hash
        // alike.
        return image.hashCode() * 31 + extras.hashCode()
    }

    override fun toString(): String {
        return "Value(image=$image, extras=$extras)"
    }

}
