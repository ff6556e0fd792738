/*
 * Keeps entries in an access-ordered map bounded by maxSize and hands entries too large for it to
 * a PrimitiveBuffer delegate. Only the PrimitiveBuffer constructor builds the LruState that put
 * casts state to. put either stores a CacheValue2, updates the running size and trims, or drops
 * any existing entry for the key and registers the item with the delegate.
 */
package app.lru

import android.os.Parcel
import app.cache2.CacheKey
import app.cache2.CacheValue2
import app.util.PrimitiveBuffer
import F1.LruState
import N2.Loader
import java.util.LinkedHashMap

class BoundedCache {

    val maxSize: Long
    var delegate: Any?
    var state: Any?

    constructor(size: Long, delegate: Class<*>?, lruState: BoundedCache?) {
        this.maxSize = size
        this.delegate = delegate
        this.state = lruState
    }

    /**
     * Reads the parcel in this order: byte count, bytes, string, then maxSize.
     */
    constructor(parcel: Parcel) {
        val byteArray = kotlin.ByteArray(parcel.readInt())
        this.delegate = byteArray
        parcel.readByteArray(byteArray)
        this.state = parcel.readString()!!
        this.maxSize = parcel.readLong()
    }

    constructor(p0: Long, delegate: PrimitiveBuffer) {
        this.maxSize = p0
        this.delegate = delegate

        val cacheState = LruState()
        cacheState.owner = this
        // With access order on, iteration runs from the least recently accessed entry.
        cacheState.map = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
        cacheState.maxSize = p0

        if (p0 <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        }

        this.state = cacheState
    }

    public fun put(
        key: CacheKey,
        suspend: Loader,
        weakStdResHolder: Map<Any?, Any?>,
        l: Long,
    ) {
        val lru: LruState = state as LruState
        val maxSize: Long = lru.maxSize
        val map: LinkedHashMap<Any?, Any?> = lru.map as LinkedHashMap<Any?, Any?>

        // With maxSize 100 and l 150, any cached entry for the key is removed and its size
        // subtracted before the item is delegated.
        if (l > maxSize) {
            // Entry too large — remove if present
            val removed: Any? = map.remove(key)
            if (removed != null) {
                lru.size = lru.currentTotal() - lru.sizeOf(key, removed)
                lru.entryRemoved(key, removed, null)
            }
            val delegate: PrimitiveBuffer = this.delegate as PrimitiveBuffer
            delegate.registerWeak(key, suspend, weakStdResHolder, l)
        } else {
            val value: Any = CacheValue2(suspend, weakStdResHolder, l)
            // On replacement the new size is added and the old size subtracted, so the total
            // counts the key once.
            val oldValue: Any? = map.put(key, value)
            lru.size = lru.currentTotal() + lru.sizeOf(key, value)
            if (oldValue != null) {
                lru.size = lru.currentTotal() - lru.sizeOf(key, oldValue)
                lru.entryRemoved(key, oldValue, value)
            }
            lru.trimToSize(lru.maxSize)
        }
    }
}
