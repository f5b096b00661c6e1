/*
 * Holds a 128-bit identifier as two Long halves and orders values by treating each half as
 * unsigned, high half first. Equality compares both halves, and hashCode folds them together.
 * toString writes a 36-byte hyphenated form.
 */
package uuid

import java.io.Serializable

import rb.k_2

import Ga.a_2

class UUID(val mostSignificantBits: Long, val leastSignificantBits: Long) : Comparable<UUID>, Serializable {

    override fun compareTo(other: UUID): Int {
        // Flipping the sign bit compares the halves as unsigned values.
        return if (mostSignificantBits != other.mostSignificantBits)
            (mostSignificantBits xor Long.MIN_VALUE).compareTo(other.mostSignificantBits xor Long.MIN_VALUE)
        else
            (leastSignificantBits xor Long.MIN_VALUE).compareTo(other.leastSignificantBits xor Long.MIN_VALUE)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        if (obj !is UUID) {
            return false
        }

        return mostSignificantBits == obj.mostSignificantBits &&
                leastSignificantBits == obj.leastSignificantBits
    }

    override fun hashCode(): Int {
        // The halves are XORed first, so swapping them gives the same hash.
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    override fun toString(): String {
        // Hyphens at 8, 13, 18 and 23 split the buffer into groups of 8, 4, 4, 4 and 12 bytes;
        // k_2.A fills the first three groups from the high half and the last two from the low
        // half.
        val buf = ByteArray(36)

        k_2.A(mostSignificantBits, buf, 0, 0, 4)
        buf[8] = '-'.code.toByte()
        k_2.A(mostSignificantBits, buf, 9, 4, 6)
        buf[13] = '-'.code.toByte()
        k_2.A(mostSignificantBits, buf, 14, 6, 8)
        buf[18] = '-'.code.toByte()
        k_2.A(leastSignificantBits, buf, 19, 0, 2)
        buf[23] = '-'.code.toByte()
        k_2.A(leastSignificantBits, buf, 24, 2, 8)

        return String(buf, a_2.a)
    }
    companion object {
        /**
         * Both halves are zero, so under unsigned ordering no UUID compares lower than NIL.
         */
        val NIL: UUID = UUID(0L, 0L)

    }
}
