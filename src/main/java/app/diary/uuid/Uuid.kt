/*
 * A 128-bit identifier stored as two longs, with value equality, hashing, unsigned ordering and a
 * dashed text form. compareTo checks the high halves first and falls back to the low halves only
 * when they are equal.
 */
package app.diary.uuid

import app.task.AppUtils
import java.io.Serializable
import text.TextCharsets

class Uuid(
    val mostSigBits: Long,
    val leastSigBits: Long
) : Comparable<Uuid>, Serializable {
    companion object {
        val NIL: Uuid = Uuid(0L, 0L)
    }

    override fun compareTo(other: Uuid): Int {
        if (mostSigBits != other.mostSigBits) {
            // XOR with MIN_VALUE flips the sign bit, so a signed compare gives unsigned order. For
            // example, 0x8000000000000000 is negative as a signed value but ranks above 1.
            return java.lang.Long.compare(mostSigBits xor java.lang.Long.MIN_VALUE, other.mostSigBits xor java.lang.Long.MIN_VALUE)
        } else {
            return java.lang.Long.compare(leastSigBits xor java.lang.Long.MIN_VALUE, other.leastSigBits xor java.lang.Long.MIN_VALUE)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return mostSigBits == other.mostSigBits && leastSigBits == other.leastSigBits
    }

    override fun hashCode(): Int {
        // Folds all 128 bits into 32 by XOR-ing the two halves, then XOR-ing the high and low
        // words of the result.
        val hilo = mostSigBits xor leastSigBits
        return (hilo xor (hilo ushr 32)).toInt()
    }

    override fun toString(): String {
        // Dashes at 8, 13, 18 and 23 split the buffer into five hex groups: three written from
        // mostSigBits and two from leastSigBits.
        val uuidBytes = ByteArray(36) // 16 bytes in hex = 32 chars + 4 dashes
        AppUtils.writeEncodedBytes(mostSigBits, uuidBytes, 0, 0, 4)
        uuidBytes[8] = '-'.code.toByte()
        AppUtils.writeEncodedBytes(mostSigBits, uuidBytes, 9, 4, 6)
        uuidBytes[13] = '-'.code.toByte()
        AppUtils.writeEncodedBytes(mostSigBits, uuidBytes, 14, 6, 8)
        uuidBytes[18] = '-'.code.toByte()
        AppUtils.writeEncodedBytes(leastSigBits, uuidBytes, 19, 0, 2)
        uuidBytes[23] = '-'.code.toByte()
        AppUtils.writeEncodedBytes(leastSigBits, uuidBytes, 24, 2, 8)
        return uuidBytes.toString(TextCharsets.charset)
    }
}
